/*
 * Gson adapter registered for double and Double. It reads numbers or numeric strings, and turns
 * JSON null, empty text, the text "null" or unparseable text into null instead of throwing.
 * Writing passes the Number through unchanged.
 */
package com.calnevel.androidsdk.net;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class DoubleAdapter extends TypeAdapter {

    private static Number readDouble(Object jsonReader) throws IOException {
        if (((JsonReader) jsonReader).peek() == JsonToken.NULL) {
            ((JsonReader) jsonReader).nextNull();
            return null;
        } else {
            try {
                String doubleStr = ((JsonReader) jsonReader).nextString();
                if (!"".equals(doubleStr)) {
                    if ("null".equalsIgnoreCase(doubleStr)) {
                        return null;
                    }
                    // Double.parseDouble trims surrounding whitespace and accepts forms such as
                    // "1e3" and "NaN".
                    double doubleValue = Double.parseDouble(doubleStr);
                    Double double1 = Double.valueOf(doubleValue);
                    return double1;
                }
            } catch (Exception jsonReader2) {
            }
            return null;
        }
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        return readDouble(jsonReader);
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object number) throws IOException {
        jsonWriter.value((Number) number);
    }
}
