/*
 * Lazily builds one shared Gson with custom adapters for Date, Calendar and GregorianCalendar,
 * double and Double, and int and Integer. It also allows NaN and infinite values in output. The
 * adapters are created once in static fields and reused by that Gson.
 */
package com.calnevel.androidsdk.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class GsonHolder {
    private static TypeAdapter calendarAdapter = new CalendarTypeAdapter();
    private static TypeAdapter dateAdapter = new DateTypeAdapter();
    private static TypeAdapter doubleAdapter = new DoubleAdapter();
    private static Gson gson = null;
    private static TypeAdapter intAdapter = new IntegerTypeAdapter();

    public static Gson getGson() {
        // The initialisation is unsynchronised, so concurrent first calls may each build a Gson
        // and the last assignment wins. Every instance built has the same configuration.
        if (GsonHolder.gson == null) {
            GsonBuilder scriptjava_reslove = new GsonBuilder();
            scriptjava_reslove.registerTypeAdapter(Date.class, GsonHolder.dateAdapter);
            scriptjava_reslove.registerTypeAdapter(Calendar.class, GsonHolder.calendarAdapter);
            scriptjava_reslove.registerTypeAdapter(GregorianCalendar.class, GsonHolder.calendarAdapter);
            // Both the primitive type and the boxed class are registered because Gson looks them
            // up as separate types.
            scriptjava_reslove.registerTypeAdapter(Double.TYPE, GsonHolder.doubleAdapter);
            scriptjava_reslove.registerTypeAdapter(Double.class, GsonHolder.doubleAdapter);
            scriptjava_reslove.registerTypeAdapter(Integer.TYPE, GsonHolder.intAdapter);
            scriptjava_reslove.registerTypeAdapter(Integer.class, GsonHolder.intAdapter);
            // Without this setting, Gson throws when it writes NaN or an infinite double.
            scriptjava_reslove.serializeSpecialFloatingPointValues();
            GsonHolder.gson = scriptjava_reslove.create();
        }
        return GsonHolder.gson;
    }
}
