/*
 * Runs a permission request for a calling activity and reports the outcome through its result
 * code. onResume checks the permissions from the intent. If none are missing it finishes at once
 * with PERMISSIONS_GRANTED; otherwise it asks the system. onRequestPermissionsResult then finishes
 * with the grant, or it sets isRequireCheck false and shows a dialog. That dialog offers the
 * settings page, or a close that returns PERMISSIONS_DENIED. The flag links the callbacks: the
 * first resume after a refusal is skipped, and later resumes check again.
 */
package com.zaldevex.literature.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.dialogView.DialogChoiceView;
import com.zaldevex.literature.util.PermissionsChecker;

/**
 * 权限申请页: asks for the permissions it was started with and returns PERMISSIONS_GRANTED (0)
 * once all are granted. When one is refused it offers the app's settings page; giving up returns
 * PERMISSIONS_DENIED.
 */
public class PermissionsActivity extends BaseAppActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.zaldevex.literature.extra_permission";

    private PermissionsChecker checker;
    /**
     * True means the next onResume checks permissions. A refusal sets it false, so one resume is
     * skipped, and that skipped resume sets it back to true.
     */
    private boolean isRequireCheck = true;

    /**
     * The permissions travel as a String array extra. The caller's onActivityResult later gets
     * requestCode along with PERMISSIONS_GRANTED or PERMISSIONS_DENIED.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        checker = new PermissionsChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Not again right after a refusal: the settings offer is showing then.
        if (isRequireCheck) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            // When nothing is lacking, no system prompt appears and the activity closes
            // immediately with PERMISSIONS_GRANTED.
            if (checker.lacksPermissions(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        } else {
            isRequireCheck = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as Android delivers when the request is interrupted, is ignored:
        // no result is set and the activity stays open.
        if (requestCode != PERMISSION_REQUEST_CODE || grantResults.length == 0) return;
        // One refusal is enough: results {GRANTED, DENIED} stop at the second entry and show the
        // dialog without granting.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isRequireCheck = false;
                showMissingPermissionDialog();
                return;
            }
        }
        allPermissionsGranted();
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    private void showMissingPermissionDialog() {
        DialogChoiceView dialog = new DialogChoiceView(this);
        dialog.setDialogMsg("当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"-打开所需权限。");
        dialog.setDialogChoiceListener(new DialogChoiceView.DialogChoiceListener() {
            @Override
            public void shuangSaveListener() {
                // Opens this app's details page in system settings without finishing. Coming back
                // resumes the activity, which checks again once the flag has been reset.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }

            @Override
            public void shuangCloseListener() {
                setResult(PERMISSIONS_DENIED);
                finish();
            }
        });
        dialog.showDialog();
    }
}
