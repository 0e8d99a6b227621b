/*
 * Keeps an application context and reports whether any of the given permissions is denied,
 * stopping at the first one.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限是否缺失。
 */
public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        // The application context is kept, so the checker holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    /** 任一权限未授予即返回 true */
    public boolean lacksPermissions(String... permissions) {
        // With no permissions given the loop never runs and false is returned.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
