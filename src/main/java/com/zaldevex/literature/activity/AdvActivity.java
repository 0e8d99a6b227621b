/*
 * Shows a full-screen WebView page for promotional, payment and event pages, and links that page's
 * JavaScript to native screens. getData builds the URL from intent extras: unless an "isAppuUrl"
 * extra is given, it signs the "url" extra through MapUtil and appends user and source query
 * parameters. It then creates a ProgressWebView with a WVJBWebViewClient that intercepts
 * navigation for payment detection, analytics and external app schemes, plus an "interactive"
 * bridge handler that branches on a JSON "type". The flags isPay and isXiaq, set during navigation
 * or sharing, are consumed in onResume to reload mCurrentUrl and, after a payment, to poll the
 * last order through LotteryPresenter.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IOptionsView;
import com.zaldevex.literature.interfaceView.LotteryView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.LotteryPresenter;
import com.zaldevex.literature.presenter.OptionsPresenter;
import com.zaldevex.literature.uiview.ProgressWebView;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.MobEventMoneyUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvActivity extends BaseAppActivity implements View.OnClickListener, LotteryView, Function,IOptionsView {

    /**
     * Created in code by getData rather than inflated from the layout, and set to null again in
     * onDestroy.
     */
    private ProgressWebView mWebView;
    private LinearLayout mLinearLayout;
    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView adv_share;
    /**
     * Raw "url" extra. onClick also checks it to decide whether the back button navigates inside
     * the WebView.
     */
    private String advurl = "";

    /**
     * Referer header for manual loads. It exists only once a previous navigation has set backUrl,
     * and is kept for all later loads.
     */
    private HashMap extraHeaders;
    /**
     * Last URL seen by shouldOverrideUrlLoading. It becomes the Referer of the next intercepted
     * navigation.
     */
    private String backUrl;
    private String title = "";
    /**
     * URL that was actually loaded. onResume loads it again after a payment or a share.
     */
    private String mCurrentUrl;
    /**
     * Set when navigation reaches a payment URL. onResume clears it and starts the order check.
     */
    private boolean isPay = false;
    private String source = "";
    private String count_source;
    private String articleid;

    /**
     * Number of consecutive failed order checks. getCheckLastOrderFail resets it to 0 on the fifth
     * failure.
     */
    private int Numb = 0;
    private LotteryPresenter lotteryListener;
    /**
     * When non-empty, this URL is loaded as given and the signing in getData is skipped.
     */
    private String isAppuUrl;
    /**
     * Set by the "activityShare" bridge call so that onResume reloads the page after the share
     * screen returns.
     */
    private boolean isXiaq = false;


    /**
     * Registers the observer before getData runs. initView must come before getData because
     * getData writes tv_title and adv_share.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        disPgsLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Notifications sent to the "AdvActivity" key arrive in function(). onDestroy removes this
        // registration.
        ObservableManager.newInstance().registerObserver("AdvActivity", this);

        initView();
        getData();
    }


    /**
     * Reads the intent extras, computes mCurrentUrl, builds and configures the WebView, and loads
     * the page.
     */
    @SuppressLint("WrongConstant")
    private void getData() {

        // Created before the WebView exists, because bridge calls and onResume both use it.
        lotteryListener = new LotteryPresenter(this);

        advurl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        source = getIntent().getStringExtra("source");
        count_source = getIntent().getStringExtra("count_source");
        articleid = getIntent().getStringExtra("articleid");
        isAppuUrl = getIntent().getStringExtra("isAppuUrl"); //地址

        if (title != null) {
            tv_title.setText(title);
        }

        // A URL without "//" only shows a toast and returns before the WebView is created, so
        // mWebView stays null.
        if (!advurl.contains("//")) {
            ToastUtils.showSingleToast("链接非法！");
            return;
        }

        if (TextUtils.isEmpty(isAppuUrl)){
            int start = advurl.indexOf("//") + 2;
            int end = advurl.indexOf("/", start);
            String webUrl = advurl.substring(end+1, advurl.length());


            // One-element array, so the anonymous callback below can store the URL that getSortMap
            // reports.
            final String[] checkurl = {""};
            // The string from the callback is later used as a String.format pattern, with the
            // signature as its argument.
            Map map = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }

            }, advurl + "?");
            // Three cases: logged in with a source, logged in without one, and anonymous. In each
            // case the same keys go into the signed map as into the query string, so the signature
            // matches the parameters sent.
            if (ReaderApplication.user != null) {
                if (source != null && !TextUtils.isEmpty(source)) {
                    MapUtil.putKeyValue(map, new String[]{"userid", "" + ReaderApplication.user.getUserid()});
                    MapUtil.putKeyValue(map, new String[]{"source",source});

                    if (!TextUtils.isEmpty(count_source)) {
                        MapUtil.putKeyValue(map, new String[]{"count_source", count_source});
                    }

                    if (!TextUtils.isEmpty(articleid)) {
                        MapUtil.putKeyValue(map, new String[]{"articleid", articleid});
                    }

                    // The signature covers the map entries, the salt and webUrl. It must be
                    // computed after every putKeyValue above.
                    String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_SALT", webUrl);

                    // Parameters are appended in the same order they were added to the map; empty
                    // count_source and articleid are left out of both.
                    checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + ReaderApplication.user.getUserid() + "&source="+source;

                    if (!TextUtils.isEmpty(count_source)) {
                        checkurl[0] = checkurl[0] + "&count_source=" + count_source;
                    }

                    if (!TextUtils.isEmpty(articleid)) {
                        checkurl[0] = checkurl[0] + "&articleid=" + articleid;
                    }
                } else {
                    MapUtil.putKeyValue(map, new String[]{"userid", "" + ReaderApplication.user.getUserid()});

                    if (!TextUtils.isEmpty(count_source)) {
                        MapUtil.putKeyValue(map, new String[]{"count_source", count_source});
                    }

                    if (!TextUtils.isEmpty(articleid)) {
                        MapUtil.putKeyValue(map, new String[]{"articleid", articleid});
                    }

                    String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_SALT", webUrl);

                    checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + ReaderApplication.user.getUserid();

                    if (!TextUtils.isEmpty(count_source)) {
                        checkurl[0] = checkurl[0] + "&count_source=" + count_source;
                    }

                    if (!TextUtils.isEmpty(articleid)) {
                        checkurl[0] = checkurl[0] + "&articleid=" + articleid;
                    }
                }
            } else {

                // Anonymous users sign and send only count_source, and no user id.
                if (!TextUtils.isEmpty(count_source)) {
                    MapUtil.putKeyValue(map, new String[]{"count_source", count_source});
                }
                String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_SALT", webUrl);
                checkurl[0] = String.format(checkurl[0], sign);

                if (!TextUtils.isEmpty(count_source)) {
                    checkurl[0] = checkurl[0] + "&count_source=" + count_source;
                }
            }
            mCurrentUrl = checkurl[0];
        }else {
            // A URL passed this way is loaded verbatim, without a signature or user parameters.
            mCurrentUrl = isAppuUrl;
        }


        // The native share button is visible only on the reward-share page.
        if (mCurrentUrl.contains("activity/rewardShare")) {
            adv_share.setVisibility(View.VISIBLE);
        } else {
            adv_share.setVisibility(View.GONE);
        }


        mLinearLayout = (LinearLayout) findViewById(R.id.webViewContainer);

        // Added to the container with MATCH_PARENT in both directions, so it fills the area under
        // the title bar.
        mWebView = new ProgressWebView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.addView(mWebView, params);

        WVJBWebViewClient webViewClient = new WVJBWebViewClient(mWebView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // The bridge's own handling runs first, and its return value is ignored.
                super.shouldOverrideUrlLoading(view, url);

                // The previous URL becomes the Referer. Loading A then B sends no header; a later
                // move to C sends Referer B.
                if (!TextUtils.isEmpty(backUrl)) {
                    extraHeaders = new HashMap();
                    extraHeaders.put("Referer", backUrl);
                }

                backUrl = url;

                // Marks a payment flow, so onResume checks the order when the user comes back.
                if (url.contains("pay/wappay")||url.contains("alipay")) {
                    isPay = true;
                }

                // Logs recharge analytics from the money and orderType query values. A missing or
                // non-numeric value makes Integer.parseInt throw NumberFormatException, which is
                // caught. Unlike the alipay branch, this branch falls through to the checks below.
                if (url.contains("source=wechat")) {
                    MobclickAgent.onEvent(getApplicationContext(), "count_recharge_wechat");
                    String money = Uri.parse(url).getQueryParameter("money");
                    String orderType = Uri.parse(url).getQueryParameter("orderType");

                    try {
                        // orderType 7 logs "baoyue" and 8 logs "baonian"; any other value logs
                        // only the money event.
                        if (Integer.parseInt(orderType) == 7) {
                            MobclickAgent.onEvent(AdvActivity.this, "baoyue");
                        } else if (Integer.parseInt(orderType) == 8) {
                            MobclickAgent.onEvent(AdvActivity.this, "baonian");
                        }

                        MobEventMoneyUtil.MobMoney(AdvActivity.this, Integer.parseInt(money));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("source=alipay")) {
                    MobclickAgent.onEvent(getApplicationContext(), "count_recharge_alipay");
                    String alipay_money = Uri.parse(url).getQueryParameter("money");
                    String orderType = Uri.parse(url).getQueryParameter("orderType");

                    try {
                        if (Integer.parseInt(orderType) == 7) {
                            MobclickAgent.onEvent(AdvActivity.this, "baoyue");
                        } else if (Integer.parseInt(orderType) == 8) {
                            MobclickAgent.onEvent(AdvActivity.this, "baonian");
                        }

                        MobEventMoneyUtil.MobMoney(AdvActivity.this, Integer.parseInt(alipay_money));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Returning true means the WebView does not load this alipay URL itself.
                    return true;
                }

                // Opens the page in a new AdvActivity with only the "url" extra, so it goes
                // through signing again.
                if(url.contains("discover/paymentActive")){
                    Intent intent = new Intent();
                    intent.setClass(AdvActivity.this, AdvActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                }

                // Bridge URLs return false and are left to the WebView after the super call above.
                if (url == null || url.equals("wvjbscheme://__BRIDGE_LOADED__") || url.contains("wvjbscheme:")) {
                    return false;
                }

                try {

                    // Hands these schemes to other apps. weixin URLs are URL-decoded before
                    // parsing.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")
                            || url.startsWith("mailto://") || url.startsWith("tel://")) {
                        // 应用内拉起第三方应用
                        if (url != null && url.startsWith("weixin://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(url, "UTF-8")));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    }

                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // startActivity throws when no installed app handles the scheme. Returning
                    // false leaves the URL to the WebView instead of crashing.
                    return false;
                }

                //其余url在当前WebView中加载
                if (extraHeaders != null && extraHeaders.size() > 0) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page title is used only when no "title" extra was given. Titles containing
                // either listed host string are replaced by a blank.
                if (TextUtils.isEmpty(title)) {
                    if (tv_title != null && view != null) {
                        if (view.getTitle().contains("api.books.example") || view.getTitle().contains("api.novels.example")) {
                            tv_title.setText(" ");
                        } else {
                            tv_title.setText(view.getTitle());
                        }
                    }

                }

            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { // 在 SSL 错误时触发
                // Cancels the load, so a page with a certificate error is not shown.
                if (null != handler) {
                    handler.cancel();
                }
            }


        };

        // Downloads are not saved here. The URL is passed in an ACTION_VIEW intent to whatever app
        // handles it.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Pages are always fetched from the network instead of the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(webViewClient);

        // Handles calls from page JavaScript. The fields below belong to the single handler
        // instance, so their values carry over between calls. The data is parsed as a JSON string,
        // and the "type" value selects the action.
        mWebView.registerHandler("interactive", new WVJBWebView.WVJBHandler() {
            JSONObject jsonObject = null;
            String type = null;
            String articleid = null;
            String msg = null;

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                try {
                    jsonObject = new JSONObject(String.valueOf(data));
                    type = jsonObject.get("type").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (type.equals("book")) {
                    //跳转详情页
                    try {
                        articleid = jsonObject.get("articleid").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    goDetilsBookAll(articleid);
                } else if (type.equals("reward")) {

                    // The reward case notifies DetailActivity before and after it opens the book
                    // detail screen.
                    ObservableManager.newInstance().notify("DetailActivity", "reward");//打赏

                    try {
                        articleid = jsonObject.get("articleid").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    goDetilsBookAll(articleid);

                    ObservableManager.newInstance().notify("DetailActivity", "activity");//活动

                } else if (type.equals("tolottery")) {
                    //type为tolottery表示跳转抽奖H5界面
                    finish();
                    // Closes this page and opens the rewardDial page in a new AdvActivity with
                    // source "pay", so a logged-in user's id is signed into its URL.
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.URL + "/activity/rewardDial");
                    intent.putExtra("source", "pay");
                    intent.setClass(AdvActivity.this, AdvActivity.class);
                    startActivity(intent);
                } else if (type.equals("lottery")) {
                    //获取token对象开始抽奖
                    lotteryListener.getLottery();
                } else if (type.equals("activityShare")) {//活动分享
                    // Makes onResume reload the page after the share screen closes.
                    isXiaq = true;
                    Intent intent = new Intent(AdvActivity.this, ShareActivity.class);
                    intent.putExtra("bookId", "lottery");
                    startActivity(intent);
                } else if (type.equals("otherActivityShare")) {//其他分享
                    // Sharing from the invite page also records an analytics event.
                    if(mCurrentUrl.contains("activity/invite")){
                        addAcctorList("account_invitepage_invitenow");
                    }

                    Intent intent = new Intent(AdvActivity.this, ShareActivity.class);
                    intent.putExtra("bookId", "share");
                    intent.putExtra("type", mCurrentUrl);
                    startActivity(intent);

                } else if (type.equals("postmsg")) {
                    //反馈信息
                    msg = Validator.getMsg(jsonObject);
                    // The result comes back through feedSuccess or feedFailure.
                    new OptionsPresenter(AdvActivity.this).feed(msg, "2231323546");
                }else if(type.equals("taskactivity")){
                    //任务中心
                    Intent intent = new Intent(AdvActivity.this,TaskCenterActivity.class);
                    intent.putExtra("typeName","2");
                    startActivity(intent);
                }else if(type.equals("inviteTop")){
                    //邀请排行榜
                    addAcctorList("account_invitepage_inviterank");

                    Intent intent = new Intent(AdvActivity.this,AwardRankingActivity.class);
                    startActivity(intent);
                }else if(type.equals("inviteDetail")){ //邀请明细

                    // The invite detail screen needs a logged-in user; otherwise the login flow
                    // starts.
                    if(ReaderApplication.user == null){
                        goLoginAll();
                    }else {
                        addAcctorList("account_invitepage_invitedetail");

                        Intent intent = new Intent(AdvActivity.this,InviteDetailActivity.class);
                        startActivity(intent);
                    }
                }else if(type.equals("loginPhone")){

                   goLoginAll();

                }else if(type.equals("outsideWebPage")){
                    // The link is passed as both "url" and "isAppuUrl", so the new activity loads
                    // it as given, unsigned.
                    String link = "";
                    try {
                        link = jsonObject.get("link").toString();
                        Intent intent = new Intent();
                        intent.putExtra("url", link);
                        intent.putExtra("isAppuUrl", link);
                        intent.setClass(AdvActivity.this, AdvActivity.class);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else if(type.equals("insideWebPage")){

                    // The link is treated as a path under UrlConstant.URL and signed by the new
                    // activity; it requires login.
                    if(ReaderApplication.user != null){
                        String link = "";
                        try {
                            link = jsonObject.get("link").toString();
                            Intent intent = new Intent();
                            intent.putExtra("url", UrlConstant.URL+"/"+link);
                            intent.setClass(AdvActivity.this, AdvActivity.class);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        goLoginAll();
                    }
                }


                // Each request gets the same fixed reply, whatever its type.
                callback.callback("Response from testJavaCallback!");
            }
        });
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setFocusableInTouchMode(true);
        mWebView.setFocusable(true);

        System.out.println("advadsasd--"+mCurrentUrl);
        // Initial load. Later loads of the same URL happen in onResume.
        mWebView.loadUrl(mCurrentUrl);


    }

    /**
     * Must run before getData, which writes tv_title and adv_share.
     */
    private void initView() {

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        adv_share = (TextView) findViewById(R.id.adv_share);
        adv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_back:
                // The back button navigates inside the WebView only when the opening URL is the
                // autologin page and history exists; in every other case it closes the activity.
                if (mWebView.canGoBack() && advurl.contains("https://api.novels.example/duiba/autologin")) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.adv_share:
                Intent intent = new Intent(AdvActivity.this, ShareActivity.class);
                intent.putExtra("bookId", "share");
                startActivity(intent);

                break;

        }
    }

    /**
     * Reloads the current page each time the activity resumes. After a payment it loads
     * mCurrentUrl again and polls the order with a loading indicator. After a share it only loads
     * mCurrentUrl again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.reload();
        }

        if (isPay) {
            isPay = false;
            mWebView.loadUrl(mCurrentUrl);
            showCustomLoading();
            lotteryListener.getCheckLastOrder();
        }

        if(isXiaq){
            isXiaq=false;
            mWebView.loadUrl(mCurrentUrl);

        }
    }

    /**
     * The WebView is removed from its container before it is destroyed. The observer key
     * registered in onCreate is removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mLinearLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        ObservableManager.newInstance().removeObserver("AdvActivity");
    }

    /**
     * Passes the lottery token from LotteryPresenter to the page's "getLotteryToken" handler. The
     * reply is ignored.
     */
    @Override
    public void getLotterySuc(Object token) {
        mWebView.callHandler("getLotteryToken", token, new WVJBWebView.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {

            }
        });
    }

    /**
     * Order confirmed: notifies the reading screens, shows the message and closes this page.
     */
    @Override
    public void getCheckLastOrder(String msg) {
        ObservableManager.newInstance().notify("CartoonActivity", "AdvActivity");

        ObservableManager.newInstance().notify("ReadActivity", "AdvActivity");//阅读

        ToastUtils.showSingleToast(msg);

        finish();
        disCustomLoading();
    }

    /**
     * Retries the order check after 500 ms on a background thread. Failures 1 to 4 trigger a
     * retry; the fifth resets Numb to 0, hides the loading indicator and shows the message, so
     * there are at most four retries per round.
     */
    @Override
    public void getCheckLastOrderFail(final String msg) {
        Numb = Numb + 1;
        if (Numb != 5 && Numb <= 5) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        lotteryListener.getCheckLastOrder();
                        e.printStackTrace();
                    }
                    lotteryListener.getCheckLastOrder();
                }
            }).start();
        } else {
            Numb = 0;
            disCustomLoading();
            ToastUtils.showSingleToast(msg);
        }
    }

    /**
     * Observer callback. A first element "1" or "2" forwards the second element to the page's
     * "lotteryShareActivity" handler. Any other string counts as a recharge result: "ok" notifies
     * the task and reading screens and closes, and anything else shows a failure toast. A
     * non-string first element does nothing. The method always returns null.
     */
    @Override
    public Object function(Object[] objs) {
        if (objs[0].equals("1")) {
            final Object o = objs[1];
            mWebView.callHandler("lotteryShareActivity", o, new WVJBWebView.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {

                }
            });

        } else if (objs[0].equals("2")) {
            final Object o = objs[1];
            mWebView.callHandler("lotteryShareActivity", o, new WVJBWebView.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {

                }
            });
        } else if (objs[0] instanceof String) {
            if (objs[0].equals("ok")) {
                ObservableManager.newInstance().notify("TaskCenterActivity", "ok");
                ObservableManager.newInstance().notify("ReadActivity", "ok");//阅读
                ToastUtils.showSingleToast("充值成功");
                finish();
            } else {
                ToastUtils.showSingleToast("充值失败");
            }
        }
        return null;
    }

    /**
     * Reloads the page after feedback is accepted, so the page can show the new state.
     */
    @Override
    public void feedSuccess(String message) {
        ToastUtils.showSingleToast(message);
        mWebView.reload();
    }

    @Override
    public void feedFailure(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void netError(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void getNoticeInfo(String message) {
        ToastUtils.showSingleToast(message);
    }
}
