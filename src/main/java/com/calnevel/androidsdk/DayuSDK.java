/*
 * Keeps the application context passed to init for static access; getContext returns null until
 * init has run.
 */
package com.calnevel.androidsdk;

import android.content.Context;

/** The SDK's global context holder. */
public class DayuSDK {

    private static Context context;

    public static void init(Context context) {
        // Stores the application context instead of the caller's context, so an Activity passed
        // here is not held after it ends; a null argument throws here.
        DayuSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
