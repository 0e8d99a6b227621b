/*
 * Returns the application instance held by ReaderApplication as a Context.
 */
package com.zaldevex.literature.util;

import android.content.Context;

import com.zaldevex.literature.app.ReaderApplication;

public class AppUtils {

    public static Context getAppContext() {
        return ReaderApplication.sInstance;
    }
}
