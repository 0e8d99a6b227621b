/*
 * Converts between dp, sp and pixels and reads the screen size from the display metrics of
 * AppUtils's application context, fetched anew on each call.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸与 dp/sp/px 换算。
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5, then 5.0,
        // then 5.
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int pxToDpInt(int px) {
        // Example: 16 px at density 1.5 is 10.67, plus 0.5 is 11.17, so 11 dp.
        return (int) (px / metrics().density + 0.5f);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight(Context context) {
        // The status bar height is a framework dimension found by name; id 0 means not found, and
        // 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
