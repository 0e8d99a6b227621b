/*
 * Sets the reading brightness on one activity window.
 */
package com.zaldevex.literature.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 阅读页亮度。
 */
public class BrightnessUtils {

    /** brightness 取值 0-255，只作用于当前窗口 */
    public static void setScreenBrightness(int brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0 is raised to 1, so the value ranges from 1/255 to 1; 128 gives about 0.5.
        lp.screenBrightness = Math.max(brightness, 1) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
