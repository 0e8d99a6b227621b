package com.amlzq.android.log;

/**
 * Stand-in for amlzq's Log (com.amlzq.android.log, not served by any registry): hands each
 * message on to android.util.Log, tagged with the simple name of the calling class.
 */
public class Log {

    public static void d(String msg) {
        android.util.Log.d(tag(), msg);
    }

    public static void i(String msg) {
        android.util.Log.i(tag(), msg);
    }

    public static void w(String msg) {
        android.util.Log.w(tag(), msg);
    }

    public static void e(String msg) {
        android.util.Log.e(tag(), msg);
    }

    private static String tag() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
