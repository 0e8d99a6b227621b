/*
 * Checks the camera permission and, if it is missing, asks the system for it.
 */
package com.zaldevex.literature.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请。
 */
public class PermissionUtils {
    /**
     * The activity gets this code back in onRequestPermissionsResult and matches on it.
     */
    public static final int REQUEST_CAMERA = 100;

    /** 已有相机权限返回 true，否则发起申请并返回 false */
    public static boolean requestCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous; false tells the caller to wait for the result rather than
        // use the camera now.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }
}
