package com.zaldevex.literature.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.netdetector.NetStateChangeReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in user, the device and version strings sent with requests,
 * and the list of open screens.
 */
public class ReaderApplication extends Application {

    public static ReaderApplication sInstance;
    /** The logged-in account, null when logged out. */
    public static User user;
    public static String szImei;
    public static String version;
    public static List<Activity> activityList = new ArrayList<>();
    /** Names of analytics events recorded by the screens. */
    public static List<String> acctorList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Constant.init(this);
        DaoDbHelper.getInstance().init(this);
        UrlConstant.init();
        NetStateChangeReceiver.registerReceiver(this);
    }

    /** Finishes every open screen except those of class keep. */
    public static void closeMainAll(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!keep.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    public static void closeAll() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    public static boolean isActivityExist(Class<?> cls) {
        for (Activity activity : activityList) {
            if (cls.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    public static void colseActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (cls.isInstance(activity)) {
                activity.finish();
            }
        }
    }
}
