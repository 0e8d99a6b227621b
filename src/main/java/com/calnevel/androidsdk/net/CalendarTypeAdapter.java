/*
 * Converts Calendar values to and from JSON for Gson. Reading accepts a null token, empty or
 * "null" text, all-digit epoch milliseconds, or other date text passed to DateParser. Writing
 * emits the epoch milliseconds as a JSON number.
 */
package com.calnevel.androidsdk.net;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Calendar;

final class CalendarTypeAdapter extends TypeAdapter {

    private static Calendar readCalendar(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            String dateStr = jsonReader.nextString();
            if ("".equals(dateStr) || "null".equalsIgnoreCase(dateStr)) {
                return null;
            }
            // All digits means epoch milliseconds in the default time zone, e.g. "1500000000000"
            // becomes that instant; text with a sign, point or separators goes to DateParser
            // instead.
            if (dateStr.matches("^[0-9]+$")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.parseLong(dateStr));
                return calendar;
            }
            return DateParser.parseDate(dateStr);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        return readCalendar(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object calendarObject) throws IOException {
        Calendar calendar = (Calendar) calendarObject;
        if (calendar == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.value(calendar.getTimeInMillis());
    }
}
