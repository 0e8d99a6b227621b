/*
 * Gson adapter for java.util.Date. It reads JSON null, an empty string or the text "null" as null,
 * an all-digit value as epoch milliseconds, and any other text through DateParser. Any parse
 * failure also yields null instead of an error. Writing emits epoch milliseconds as a number, so a
 * written date reads back through the digits branch.
 */
package com.calnevel.androidsdk.net;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

final class DateTypeAdapter extends TypeAdapter {

    private static Date readDate(Object jsonReader) throws IOException {
        if (((JsonReader) jsonReader).peek() == JsonToken.NULL) {
            ((JsonReader) jsonReader).nextNull();
            return null;
        } else {
            try {
                // nextString also accepts a numeric token and returns its text, so a plain JSON
                // number reaches the digits check.
                String dateStr = ((JsonReader) jsonReader).nextString();
                if (!"".equals(dateStr)) {
                    if ("null".equalsIgnoreCase(dateStr)) {
                        return null;
                    }
                    // Only digits match here, so a negative or decimal value goes to DateParser
                    // instead. A digit string too large for a long throws and yields null.
                    if (dateStr.matches("^[0-9]+$")) {
                        return new Date(Long.valueOf(dateStr).longValue());
                    } else {
                        Date date = DateParser.parseDate(dateStr).getTime();
                        return date;
                    }
                }
            } catch (Exception jsonReader2) {
            }
            return null;
        }
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        return readDate(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object dateObject) throws IOException {
        Date date = (Date) dateObject;
        if (date == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.value(date.getTime());
    }
}
