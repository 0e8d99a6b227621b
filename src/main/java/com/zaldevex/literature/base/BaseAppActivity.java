/*
 * Abstract base activity that gives its subclasses shared lifecycle work, loading dialogs, a
 * night-mode dimming layer and navigation helpers. onCreate registers the activity in
 * ReaderApplication.activityList and creates a CustomDialog and a BaseAppPresenter. onDestroy
 * removes the overlay, frees both objects and unregisters the activity. onResume applies day or
 * night from the "isNight" preference, and together with onPause it reports page start, end,
 * resume and pause to Umeng's MobclickAgent. getactivity, getMyInfo and goReadBookAll act only
 * when ReaderApplication.user is set, and the detail, read and cartoon helpers pass the book as an
 * "articleid" extra.
 */
package com.zaldevex.literature.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.CartoonActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.loadding.CustomDialog;
import com.zaldevex.literature.presenter.BaseAppPresenter;
import com.zaldevex.literature.util.BaseAppUtil;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.SystemBarTintFactory;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("WrongConstant")
public abstract class BaseAppActivity extends AppCompatActivity {
    //布局延伸到刘海屏区域的类型：默认布局延伸到短边区域
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT = 0;
    //布局延伸到刘海屏区域的类型：布局延伸到短边区域
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES = 1;
    //布局延伸到刘海屏区域的类型：布局不延伸到刘海屏区域(短边区域）
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = 2;
    /**
     * Created in onCreate, then released and set to null in onDestroy. The show and dismiss
     * helpers below check for null, so a call after onDestroy does nothing.
     */
    protected CustomDialog customDialog;
    /**
     * Points at this activity. It is set in onCreate and again in onResume, and goLoginAll uses it
     * as the Intent's source context.
     */
    public Context context;
    protected String activityName;
    private View mNightView = null;// 晚上模式的层
    /**
     * Non-null only while the night overlay is attached: setNight stores it and setDaytime clears
     * it, so it also serves as the attached flag.
     */
    private WindowManager mWindowManager;
    /**
     * Created in onCreate and set to null in onDestroy. getactivity checks it for null, while
     * addCounter and getMyInfo call it directly.
     */
    private BaseAppPresenter presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the app-wide list. onDestroy removes it, so the two calls must
        // stay paired.
        ReaderApplication.activityList.add(this);
        context = this;
        activityName = getClass().getSimpleName();
        SystemBarTintFactory.getInstance().initSystemBarTint(BaseAppActivity.this, R.color.transparent);
        customDialog = new CustomDialog(this);
        presenter = new BaseAppPresenter();
    }


    /**
     * Pushes the content down by the status bar height and colors the bar. On API 21 and later the
     * window's status bar color is set; older versions add a plain View of that height and color
     * to the decor view.
     */
    private void addStatusViewWithColor(Activity activity, int color) {
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(color);
            decorView.addView(statusBarView, layoutParams);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        // Reads the "isNight" preference on every resume, defaulting to day, so a change made on
        // another screen takes effect when the user returns here.
        if (SpUtil.getInstance().getBoolean("isNight", false)) {
            setNight();
        } else {
            setDaytime();
        }
        // Reports the runtime subclass's simple name as the page. onPause ends the same name, so
        // each start has a matching end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Takes the overlay off the window manager before teardown, so the extra window is not
        // left attached after the activity is gone.
        setDaytime();
        super.onDestroy();
        presenter = null;
        customDialog.removeDialog();
        customDialog = null;
        ReaderApplication.activityList.remove(this);
    }

    /**
     * Calling setDaytime first removes any overlay already attached. Repeated calls, such as one
     * from each onResume, therefore keep a single overlay rather than stacking several.
     */
    public void setNight() {
        setDaytime();
        // Builds a full-screen application window that is neither touchable nor focusable, so taps
        // and keys still reach the activity below. Its transparent pixel format lets the
        // semi-transparent black color blend over the content.
        WindowManager.LayoutParams nightParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);

        mWindowManager = getWindowManager();
        mNightView = new View(this);
        mNightView.setBackgroundColor(Color.parseColor("#80000000"));
        mWindowManager.addView(mNightView, nightParams);
    }

    public void setDaytime() {
        if (mWindowManager != null && mNightView != null) {
            // Removes the overlay synchronously. mNightView keeps its reference, but the null
            // mWindowManager blocks a second removal.
            mWindowManager.removeViewImmediate(mNightView);
            mWindowManager = null;
        }
    }

    /**
     * 通用dialog
     */
    public void showCustomLoading() {
        if (customDialog != null) {
            customDialog.showCustomDialog();
        }
    }

    public void disCustomLoading() {
        if (customDialog != null) {
            customDialog.disCustomDialog();
        }
    }

    /**
     * 进度dialog
     */
    public void showPgsLoading() {
        // Uses the same dialog call as showCustomLoading; the progress and general variants differ
        // only by name.
        if (customDialog != null) {
            customDialog.showCustomDialog();
        }
    }

    public void disPgsLoading() {
        if (customDialog != null) {
            customDialog.disCustomDialog();
        }
    }


    /**
     * Forwards the URL to the presenter with no login check, unlike getactivity.
     */
    public void addCounter(String url) {
        presenter.addCounter(url);
    }

    /*读取活动*/
    public void getactivity(String url) {
        // Runs only for a logged-in user and a non-null URL. This one-argument form sends an empty
        // count_source.
        if (ReaderApplication.user != null && url != null) {
            if (presenter != null) {
                presenter.getActivity(url, "", BaseAppActivity.this);
            }
        }
    }

    public void getactivity(String url, String count_source) {
        if (ReaderApplication.user != null && url != null) {
            if (presenter != null) {
                presenter.getActivity(url, count_source, BaseAppActivity.this);
            }
        }
    }

    public void addAcctorList(String s) {
        ReaderApplication.acctorList.add(s);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {/**点击空白位置 隐藏软键盘*/
            // Outside CartoonActivity, matched by local class name, a down event that
            // BaseAppUtil.isFastDoubleClick flags is consumed by returning true. That down never
            // reaches any view.
            if (this != null && !TextUtils.isEmpty(getLocalClassName()) && !getLocalClassName().contains("CartoonActivity")) {
                if (BaseAppUtil.isFastDoubleClick()) {
                    return true;
                }
            }
            // When BaseAppUtil.isShouldHideInput accepts the focused view and this touch, the soft
            // keyboard is closed through that view's window token.
            View v = getCurrentFocus();
            if (BaseAppUtil.isShouldHideInput(v, ev) && this != null) {
                BaseAppUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 跳转登录 */
    public void goLoginAll() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        startActivity(intent);
    }

    /** 跳转详情 */
    public void goDetilsBookAll(String articleid) {
        Intent intent = new Intent();
        intent.putExtra("articleid", articleid);
        intent.setClass(this, DetailActivity.class);
        startActivity(intent);
    }

    /** 跳转详情 */
    public void goDetilsBookAll(String articleid, String count_source) {
        Intent intent = new Intent();
        intent.putExtra("articleid", articleid);
        intent.putExtra("count_source", count_source);
        intent.setClass(this, DetailActivity.class);
        startActivity(intent);
    }

    /** 跳转阅读，未登录时跳转登录 */
    public void goReadBookAll(String articleid) {
        // With no logged-in user the reader is not opened; the login screen starts instead.
        if (ReaderApplication.user == null) {
            goLoginAll();
        } else {
            Intent intent = new Intent();
            intent.putExtra("articleid", articleid);
            intent.setClass(this, ReadActivity.class);
            startActivity(intent);
        }
    }

    public void goCartoonBookAll(String articleid, String count_source) {
        Intent intent = new Intent();
        intent.putExtra("articleid", articleid);
        intent.putExtra("count_source", count_source);
        intent.setClass(this, CartoonActivity.class);
        startActivity(intent);
    }


    public void getMyInfo(String user_or_token) {
        if (ReaderApplication.user != null) {
            presenter.getMyInfo(user_or_token);
        }
    }

}
