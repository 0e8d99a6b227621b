/*
 * Reads JSON integers for Gson leniently: a null token, empty or "null" text, or any value that
 * does not parse becomes null. Writing emits the number as given.
 */
package com.calnevel.androidsdk.net;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class IntegerTypeAdapter extends TypeAdapter {

    private static Number readInteger(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            // nextString also accepts a JSON number token, so both 42 and "42" read as 42; "4.0",
            // or a value past Integer.MAX_VALUE, fails parseInt and yields null.
            String intStr = jsonReader.nextString();
            if ("".equals(intStr) || "null".equalsIgnoreCase(intStr)) {
                return null;
            }
            return Integer.valueOf(Integer.parseInt(intStr));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        return readInteger(jsonReader);
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object number) throws IOException {
        jsonWriter.value((Number) number);
    }
}
