package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (cn.jpush.android.api, a push service not served by any registry): no
 * messages are pushed here; it keeps whether the app has stopped push delivery.
 */
public class JPushInterface {

    private static boolean stopped;

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
