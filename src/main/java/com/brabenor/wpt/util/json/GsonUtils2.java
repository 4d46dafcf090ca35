/*
 * A default Gson with no adapters registered, so the lenient Boolean and Integer adapters in this
 * package do not apply to these calls.
 */
package com.brabenor.wpt.util.json;

import com.google.gson.Gson;

/**
 * One shared Gson for storing beans as JSON text and reading them back.
 */
public class GsonUtils2 {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
