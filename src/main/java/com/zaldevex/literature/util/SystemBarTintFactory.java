/*
 * A lazily created single instance that colours the status bar from a colour resource on API 21
 * and later; on older versions the call does nothing.
 */
package com.zaldevex.literature.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色。
 */
public class SystemBarTintFactory {
    private static SystemBarTintFactory instance;

    /**
     * Synchronized, so two threads making the first call still share one instance.
     */
    public static synchronized SystemBarTintFactory getInstance() {
        if (instance == null) {
            instance = new SystemBarTintFactory();
        }
        return instance;
    }

    public void initSystemBarTint(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // Translucent status is cleared and system bar backgrounds are enabled; without both,
            // setStatusBarColor shows no colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
