package com.baidu.soleagencysdk.util;

import android.content.Context;

/**
 * Stand-in for ApplicationUtil of a Baidu SDK (com.baidu.soleagencysdk, not served by any
 * registry): the running application, as the platform's ActivityThread knows it.
 */
public class ApplicationUtil {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
