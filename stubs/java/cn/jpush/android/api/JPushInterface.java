package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (cn.jpush.android.api, a push service not served by any registry): no
 * messages are pushed here, so stopping and resuming push do nothing.
 */
public class JPushInterface {

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }
}
