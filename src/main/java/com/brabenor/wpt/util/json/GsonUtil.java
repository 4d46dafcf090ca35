/*
 * Keeps one default Gson for every call. A default Gson leaves out fields whose value is null.
 */
package com.brabenor.wpt.util.json;

import com.google.gson.Gson;

/**
 * Serialises objects to JSON text, for example the results handed to the web page.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String gsonToString(Object object) {
        return GSON.toJson(object);
    }
}
