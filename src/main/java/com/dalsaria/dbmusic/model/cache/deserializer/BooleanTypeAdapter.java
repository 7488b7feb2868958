/*
 * Gson adapter that reads JSON booleans, numbers, strings and null as Boolean and always writes 1
 * or 0. Strings go through parseBoolean and written values through booleanToInt.
 */
package com.dalsaria.dbmusic.model.cache.deserializer;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    /**
     * Null, empty, "0" and "false" (in any case) are false. Every other string is true.
     */
    public static boolean parseBoolean(String string) {
        return !TextUtils.isEmpty(string) && (string.equalsIgnoreCase("true") || !string.equals("0") && !string.equalsIgnoreCase("false"));
    }

    public static int booleanToInt(Boolean bool) {
        // A null Boolean maps to 0, same as false, so a written null reads back as false rather
        // than null.
        return bool != null && bool ? 1 : 0;
    }

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NULL:
                reader.nextNull();
                return null;
            case NUMBER:
                // Any nonzero integer is true, so 2 or -1 give true and only 0 gives false.
                return reader.nextInt() != 0;
            case BOOLEAN:
                return reader.nextBoolean();
            case STRING:
                return parseBoolean(reader.nextString());

            default:
                // Arrays, objects and any other token are rejected here.
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }

    @Override
    public void write(JsonWriter writer, Boolean aBoolean) throws IOException {
        writer.value(booleanToInt(aBoolean));
    }
}
