/*
 * Shows the user's level screen: a header with the current and next level, a points progress bar
 * and the points still needed, above a WebView that loads a signed level-explanation page.
 * onCreate builds the signed URL in initData before initView loads it, and asks
 * TaskCenterPresenter for task-center data only when a user is logged in. The presenter answers
 * through the TaskCenterView callbacks. getTaskCenterSuc stores the user info in bean, and
 * initHead fills the header from it, animating the bar from its current progress to the user's
 * points. onDestroy detaches and destroys the WebView.
 */
package com.zaldevex.literature.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.TaskCenterBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.TaskCenterView;
import com.zaldevex.literature.model.TaskCenterPresenter;
import com.zaldevex.literature.uiview.SaundProgressBar;
import com.zaldevex.literature.util.MapUtil;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 我的等级
 */

public class MyGradleActivity extends BaseAppActivity implements TaskCenterView {

    @BindView(R.id.ll_dengji)
    LinearLayout llDengji;

    @BindView(R.id.iv)
    View iv;

    @BindView(R.id.taskCenter_tv_tishi)
    TextView taskCenterTvTishi;
    @BindView(R.id.taskCenter_tv_des)
    TextView taskCenterTvDes;
    private String mCurrentUrl;
    /**
     * Stays null until getTaskCenterSuc parses a response; initHead does nothing while it is null.
     */
    private TaskCenterBean.UserinfoBean bean = null;
    /**
     * Built in initView with the application context and released in onDestroy.
     */
    private WebView mWebView;
    @BindView(R.id.myGradle_webView)
    LinearLayout myGradleWebView;
    private TaskCenterPresenter taskCenterActivity;
    @BindView(R.id.taskCenter_tv_lv_start)
    TextView taskCenterTvLvStart;
    @BindView(R.id.regularprogressbar)
    SaundProgressBar proBar;
    @BindView(R.id.taskCenter_tv_lv_end)
    TextView taskCenterTvLvEnd;
    @BindView(R.id.taskCenter_iv_back)
    ImageView taskCenterIvBack;
    @BindView(R.id.taskCenter_tv_back)
    TextView taskCenterTvBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.taskCenter_tv_eveydayLv)
    TextView taskCenterTvEveydayLv;
    @BindView(R.id.rl_probar)
    RelativeLayout rlProbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gradle);
        ButterKnife.bind(this);
        disPgsLoading();
        taskCenterActivity = new TaskCenterPresenter(this);
        // Only logged-in users trigger the request, so without a user the header keeps its layout
        // defaults and the bar is never animated.
        if (ReaderApplication.user!=null)
            taskCenterActivity.getTaskCenter("user", "");
        initProgress();
        // initData has to run before initView, because initView loads the URL that initData stores
        // in mCurrentUrl.
        initData();
        initView();
    }



    /**
     * 初始化头部
     */
    private void initHead() {
        if (bean != null) {
            // The bar's maximum is the points needed for the next level, so progress equal to the
            // user's points shows how close they are. parseInt throws if the server sends a value
            // that is not a decimal integer.
            proBar.setMax(Integer.parseInt(bean.getNextintergral()));
            taskCenterTvLvStart.setText("Lv" + bean.getLevel());
            taskCenterTvLvEnd.setText("Lv" + bean.getNextlevel());
            taskCenterTvEveydayLv.setText("Lv" + bean.getLevel());
            // Remaining points are the next-level points minus the current points. For example,
            // 120 points with 200 needed reads as 80 more to upgrade.
            taskCenterTvDes.setText("当前积分: " + bean.getIntegral() + "," + "再获取" +
                    (Integer.parseInt(bean.getNextintergral()) - (Integer.parseInt(bean.getIntegral()))) + "积分即可升级");
            ///动画
            ValueAnimator animator = ValueAnimator.ofInt(proBar.getProgress(), Integer.parseInt(bean.getIntegral()));
            // A gap above 10 points animates for 1000 ms and a smaller one for 500 ms. Moving from
            // 0 to 120 takes the longer time, and moving from 115 to 120 takes the shorter.
            if (Integer.parseInt(bean.getIntegral()) - proBar.getProgress() > 10) {
                animator.setDuration(1000);
            } else {
                animator.setDuration(500);
            }

            animator.setInterpolator(new LinearInterpolator());
            // Each frame pushes the animator's current integer into the bar, stepping linearly
            // from the old progress to the user's points.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                           @Override
                                           public void onAnimationUpdate(ValueAnimator animation) {

                                               Integer animatedValue = (Integer) animation.getAnimatedValue();
                                               proBar.setProgress(animatedValue);

                                           }
                                       }
            );
            animator.start();
        }
    }

    private void initData() {
        String url = UrlConstant.LVINTRODUCEEXPLAIN;
        final String urlPath = url.substring(url.indexOf("/", url.indexOf("//") + 2) + 1, url.length());
        // A one-element array, so the anonymous callback can hand a value back to this method.
        final String[] checkurl = {""};
        // The sorted parameter map is built from the base URL plus "?". The callback supplies the
        // URL template whose format placeholder later receives the signature.
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, url + "?");
        if (ReaderApplication.user!=null){
            // userid is put into the map before signing, so the signature covers it, and it is
            // appended to the query after formatting.
            MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid()+""});
            String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", urlPath);
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid="+ReaderApplication.user.getUserid();
        }else {
            // Without a user, only the base parameters are signed and no userid is appended.
            String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", urlPath);
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5);
        }


        mCurrentUrl = checkurl[0];
    }

    @SuppressLint("WrongConstant")
    private void initProgress() {
        // The indicator drawable is given bounds at its intrinsic size; a Drawable's bounds start
        // empty, so it would otherwise draw nothing.
        Drawable drawable = getResources().getDrawable(R.mipmap.dengjijifen_bg);
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        proBar.setTextColor(Color.parseColor("#FF8A55"));
        proBar.setProgressIndicator(drawable);
        proBar.setTextSize(24.0F);
        proBar.setTextAlign(Paint.Align.CENTER);
        proBar.setVisibility(View.VISIBLE);
    }

    private void initView() {

        // Created in code rather than declared in the layout, then added to the myGradleWebView
        // container at full width and content height.
        mWebView = new WebView(getApplicationContext());
        /**
         * 设置params宽高属性
         */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myGradleWebView.addView(mWebView, params);
        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_ALWAYS_ALLOW exists only from API 21, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);//允许webkit加载JavaScript
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);//显示webview自带的zoom controller
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Any SSL certificate error cancels the load instead of continuing it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        });

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(mCurrentUrl);
    }

    @OnClick({R.id.taskCenter_tv_back, R.id.taskCenter_iv_back})
    public void onClick(View view) {
        int id = view.getId();
        // The back arrow and the back text both close the screen.
        if (id == R.id.taskCenter_iv_back || id == R.id.taskCenter_tv_back) {
            finish();
        }
    }

    /**
     * 关闭清理WebView的内存占用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its container before it is destroyed, and the field is
        // nulled so this cleanup runs at most once.
        if (mWebView != null) {
            myGradleWebView.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
    @Override
    public void getTaskCenterSuc(String json) {
        // Keeps only the userinfo part of the response. If the JSON lacks it, bean becomes null
        // and initHead leaves the header unchanged.
        bean = new Gson().fromJson(json, TaskCenterBean.class).getUserinfo();
        initHead();
    }

    @Override
    public void getTaskCenterFul(String message) {

    }

    @Override
    public void getcompleteTaskSuc(String message) {

    }

    @Override
    public void getcompleteTaskFul(String message) {

    }

    @Override
    public void Error(String message) {

    }
}
