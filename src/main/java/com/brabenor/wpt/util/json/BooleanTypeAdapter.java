/*
 * A Gson adapter that peeks at the next token and branches on its kind. Writing is plain Boolean
 * output.
 */
package com.brabenor.wpt.util.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a boolean the server may send as true/false, as a number (non-zero is true) or as a string
 * ("true" or a non-zero number is true). Null stays null.
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // JsonWriter writes a JSON null when value is null.
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // 0 and 0.0 give false, while -1 or 0.5 give true.
                return in.nextDouble() != 0;
            case STRING:
                // The text is trimmed and compared without case, so " TRUE " gives true. Text such
                // as "yes" fails to parse as a number and falls through to false.
                String text = in.nextString().trim();
                if ("true".equalsIgnoreCase(text)) {
                    return true;
                }
                try {
                    return Double.parseDouble(text) != 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            default:
                // An array or object is consumed whole, so the reader stays aligned for the next
                // field, and it reads as false.
                in.skipValue();
                return false;
        }
    }
}
