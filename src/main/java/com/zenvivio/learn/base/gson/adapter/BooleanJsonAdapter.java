/*
 * Gson adapter that reads a JSON value of any kind as a Boolean and always writes a plain JSON
 * boolean.
 */
package com.zenvivio.learn.base.gson.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The server's booleans come as true/false, 1/0, "1"/"0" or "true"/"false"; null reads as false.
 */
public class BooleanJsonAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // A null Boolean is written as false, so this never emits JSON null.
        out.value(value != null && value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any nonzero number is true: 2 and -1 read as true, 0 as false.
                return in.nextInt() != 0;
            case STRING:
                String s = in.nextString().trim();
                // The text is trimmed first: " TRUE " reads as true, while "yes" or "2" read as
                // false.
                return "1".equals(s) || "true".equalsIgnoreCase(s);
            default:
                // Null, arrays and objects are skipped whole, so the reader stays in step with the
                // next field.
                in.skipValue();
                return false;
        }
    }
}
