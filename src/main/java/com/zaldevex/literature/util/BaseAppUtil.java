/*
 * Static helpers that pages share: a repeat-click check and hiding the soft keyboard when a touch
 * lands outside a focused text field.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 页面通用：防重复点击、点击输入框外部收起软键盘。
 */
public class BaseAppUtil {
    /**
     * Shared by every caller, so a click in one place counts against a click anywhere else.
     */
    private static long lastClickTime;

    /** 两次点击间隔小于 500ms 视为重复点击 */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        // It is updated on each call, so taps every 300ms keep reporting repeats.
        lastClickTime = time;
        // A negative difference, after the clock went back, is not counted as a repeat.
        return diff >= 0 && diff < 500;
    }

    /** 焦点在输入框且点击位置在输入框之外时需要收起软键盘 */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] loc = {0, 0};
            v.getLocationInWindow(loc);
            int left = loc[0], top = loc[1];
            // The event's x and y are compared with the field's window position, so the event must
            // be in window coordinates. Points on the edge count as outside.
            return !(event.getX() > left && event.getX() < left + v.getWidth()
                    && event.getY() > top && event.getY() < top + v.getHeight());
        }
        // Views that are not an EditText never ask for the keyboard to be hidden.
        return false;
    }

    public static void hideSoftInput(Context context, IBinder token) {
        // A null token makes this a no-op.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
