/*
 * A token-driven reader paired with a plain writer. It returns Integer values boxed as Number, and
 * unlike the Boolean adapter it throws on text it cannot read.
 */
package com.brabenor.wpt.util.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an int the server may send as a number, a decimal, a boolean or a string; an empty string
 * reads as 0. Null stays null.
 */
public class IntegerTypeAdapter extends TypeAdapter<Number> {

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                return in.nextBoolean() ? 1 : 0;
            case NUMBER:
                // Truncates toward zero: 3.9 gives 3 and -3.9 gives -3. Values outside the int
                // range saturate at Integer.MAX_VALUE or MIN_VALUE.
                return (int) in.nextDouble();
            case STRING:
                String text = in.nextString().trim();
                if (text.isEmpty()) {
                    return 0;
                }
                try {
                    // Decimal text goes through the same path, so "2.7" gives 2.
                    return (int) Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    // Text such as "abc" fails the whole parse instead of reading 0, unlike the
                    // empty case above.
                    throw new JsonSyntaxException(e);
                }
            default:
                // Arrays and objects are rejected rather than skipped.
                throw new JsonSyntaxException("Expected an int but was " + token);
        }
    }
}
