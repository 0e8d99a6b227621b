/*
 * Runs the launch splash: after a fixed delay it either shows a cached ad banner with a countdown
 * or moves straight on. It then forwards to MainActivity, or to LinkLabelActivity until the
 * "OneLinkView" flag is set. Control moves through a Handler. initView, or onActivityResult after
 * a permission request, posts a delayed message. LOADING_CONTENT_ADVERTISE loads the banner and
 * starts a CountDownTimerUtils timer, and every path ends with LOADING_END_CODE, which posts
 * LOADING_DEFAULT_CODE to navigate and finish. Meanwhile initData restores the stored user and
 * logs in again by the saved login way, and getLoadingInfo caches server settings in SpUtil for
 * this and later launches. getFiveCome and a "403" observer message stop the handler and timer, so
 * the splash no longer advances by itself.
 */
package com.zaldevex.literature.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.LoginWayDao;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.bean.UserDao;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.interfaceView.ILoadingView;
import com.zaldevex.literature.interfaceView.IUserView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.LoadingPresenter;
import com.zaldevex.literature.presenter.UserLoginPresenter;
import com.zaldevex.literature.util.CountDownTimerUtils;
import com.zaldevex.literature.util.IntentActivityUtil;
import com.zaldevex.literature.util.PermissionsChecker;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class LoadingActivity extends BaseAppActivity implements IUserView, ILoadingView, Function {

    @BindView(R.id.image_banner)
    ImageView imageBanner;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.image_avd)
    ImageView mImageAvd;//默认图
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.loading_rl)
    RelativeLayout rl;
    @BindView(R.id.rl_adv_notice)
    RelativeLayout rl_adv_notice;
    @BindView(R.id.loading_bom)
    ImageView loadingBom;
    /**
     * These are Handler message codes: 1 navigates, 3 ends the splash by posting 1, and 2 starts
     * the ad phase.
     */
    private final int LOADING_DEFAULT_CODE = 1;
    private final int LOADING_END_CODE = 3;
    /**
     * 默认显示时间
     */
    private int SHOW_LOADING_DEFAULT_TIME = 2000;
    private final int LOADING_CONTENT_ADVERTISE = 2;//广告

    private LoadingPresenter loadingPresenter;
    private UserDao userDao;    //用户
    private LoginWayDao loginWayDao;
    private UserLoginPresenter userLoginPresenter;
    /**
     * Non-null only once the ad countdown has been created; every cancel path checks for null
     * first.
     */
    private CountDownTimerUtils countDownTimer;

    //权限
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matched in onActivityResult to resume the splash after the permission screen.
     */
    private final int REQUEST_CODE = 0;

    private final int DIALOG_CODE = 10;
    private PermissionsChecker mPermissionsChecker;


    @SuppressLint({"MissingPermission", "HandlerLeak"})
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        disPgsLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reset on each launch; getLoadingInfo later overwrites it with the server value in
        // milliseconds.
        AppBean.freeTime = "0";
        // The key must match for function() to receive "403" messages.
        ObservableManager.newInstance().registerObserver("LoadingActivity", this);
        mImageAvd.setImageResource(R.mipmap.loading);
        //初始化权限检测
        mPermissionsChecker = new PermissionsChecker(this);
        loadingPresenter = new LoadingPresenter(this);
        userLoginPresenter = new UserLoginPresenter(this);
        // Both DAOs come from the shared DaoDbHelper session and back the user and login-way
        // restore in initData and the user callbacks.
        userDao = DaoDbHelper.getInstance().getSession().getUserDao();
        loginWayDao = DaoDbHelper.getInstance().getSession().getLoginWayDao();
        // initView runs first so its delayed message is already queued when initData may clear it
        // through startPermissionsActivity. In the other order, the splash would advance while the
        // permission screen is showing.
        initView();
        initData();
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initData() {
        // Without write-storage permission, the user restore and login below are skipped for this
        // launch. Settings are still fetched, with an empty user id.
        if (mPermissionsChecker.lacksPermissions(permissions)) {
            startPermissionsActivity();
            loadingPresenter.getLoadingInfo("");
        } else {
            //IMEI码
            try {
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can throw, for example a SecurityException without phone-state
                // permission. The failure is only printed, and szImei keeps its prior value.
                ReaderApplication.szImei = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginWay loginWay = null;
            // unique() is reached only with zero or one row, giving null or that row. With more
            // rows, the first listed row is used, and the list is queried again to fetch it.
            if (loginWayDao.queryBuilder().build().list().size() > 1) {
                loginWay = loginWayDao.queryBuilder().build().list().get(0);
            } else {
                loginWay = loginWayDao.queryBuilder().build().unique();
            }

            User userInfo = null;
            if (userDao.queryBuilder().build().list().size() > 1) {
                userInfo = userDao.queryBuilder().build().list().get(0);
            } else {
                userInfo = userDao.queryBuilder().build().unique();
            }
            // readmin defaults to "0" and is passed to every login call; userSuccess removes it
            // from SpUtil.
            String readmin = SpUtil.getInstance().getString("readmin", "0");
            if (userInfo != null) {
                loadingPresenter.getLoadingInfo(userInfo.getUserid() + "");
                // The login result comes back through userSuccess, userFail or netError. With a
                // stored user but no login way, no login is attempted and ReaderApplication.user
                // is not set here.
                if (loginWay != null) {
                    if (loginWay.getLoginWay() == 1) {
                        userLoginPresenter.login(loginWay.getUsername(), loginWay.getPassword(), readmin, 1);
                    } else if (loginWay.getLoginWay() == 2) {
                        userLoginPresenter.loginWeixin(loginWay.getOpenid(), loginWay.getNickname(), loginWay.getLogo(), loginWay.getSex(), readmin, loginWay.getUnionid(), loginWay.getToken());
                    } else if (loginWay.getLoginWay() == 3) {
                        userLoginPresenter.loginQq(loginWay.getOpenid(), loginWay.getNickname(), loginWay.getLogo(), loginWay.getSex(), readmin, loginWay.getToken());
                    } else if (loginWay.getLoginWay() == 4) {
                        userLoginPresenter.sinaLogin(loginWay.getOpenid(), loginWay.getNickname(), loginWay.getLogo(), loginWay.getSex(), readmin);
                    } else if (loginWay.getLoginWay() == 0) {
                        // Code 0 needs no server call: the stored user is adopted directly, which
                        // also rewrites the user table with it.
                        userSuccess(userInfo, 0);
                    }
                }

            } else {
                // With no stored user the global user is cleared and settings are fetched without
                // an id.
                ReaderApplication.user = null;
                loadingPresenter.getLoadingInfo("");
            }
        }
    }

    private void initView() {
        // A launch that only brought an existing task forward closes the splash without scheduling
        // anything; onCreate still goes on to initData.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        rl_adv_notice.setVisibility(View.GONE);
        // The "advertise" value read here was stored by getLoadingInfo on an earlier launch, since
        // this launch's fetch starts later in initData. An empty value skips the ad phase and
        // hides the bottom image; the handler reads the value again when the message fires.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("advertise", ""))) {
            loadingBom.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(LOADING_END_CODE, SHOW_LOADING_DEFAULT_TIME);
        } else {
            handler.sendEmptyMessageDelayed(LOADING_CONTENT_ADVERTISE, SHOW_LOADING_DEFAULT_TIME);
        }
    }

    @OnClick({R.id.rl_banner, R.id.rl_adv_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_banner:
                // Tapping the banner cancels all pending messages and the countdown, so the splash
                // does not navigate on its own while the ad target opens. On return, onRestart
                // forwards to MainActivity.
                handler.removeCallbacksAndMessages(null);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                String advertiseTarget = SpUtil.getInstance().getString("target", "");
                String advertiseBourn = SpUtil.getInstance().getString("bourn", "");
                addCounter("loading_advertisement_jump");
                // target and bourn were stored by getLoadingInfo from the server's jump settings.
                IntentActivityUtil.intentActivity(this, advertiseTarget, advertiseBourn);
                break;
            case R.id.rl_adv_notice:
                // The skip notice ends the countdown early and navigates at once through
                // LOADING_END_CODE.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                addCounter("loading_advertisement_click");
                handler.sendEmptyMessage(LOADING_END_CODE);
                break;
        }
    }

    /**
     * A non-static inner Handler, hence the HandlerLeak suppression. onDestroy removes its
     * messages and then nulls it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOADING_DEFAULT_CODE:
                    // Once "OneLinkView" is true, MainActivity opens; otherwise LinkLabelActivity
                    // runs first. Both branches then call getactivity and finish the splash.
                    if (SpUtil.getInstance().getBoolean("OneLinkView", false)) {
                        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {//第一次登录
                        Intent intent = new Intent();
                        intent.setClass(LoadingActivity.this, LinkLabelActivity.class);
                        startActivity(intent);
                    }
                    getactivity(AppBean.type_init);
                    finish();
                    break;
                case LOADING_END_CODE:
                    // END always defers to DEFAULT, which gives every ending path a single
                    // navigation point.
                    handler.sendEmptyMessage(LOADING_DEFAULT_CODE);
                    break;
                case LOADING_CONTENT_ADVERTISE:
                    // Checked again because getLoadingInfo may have cleared or replaced the URL
                    // during the delay.
                    if (!TextUtils.isEmpty(SpUtil.getInstance().getString("advertise", ""))) {
                        // The placeholder and the error image are the same default loading
                        // graphic; onError falls back to the plain splash.
                        Picasso.with(LoadingActivity.this).load(SpUtil.getInstance().getString("advertise", "")).placeholder(R.mipmap.loading).error(R.mipmap.loading)
                                .into(imageBanner, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                rlBanner.setVisibility(View.VISIBLE);
                                                mImageAvd.setVisibility(View.GONE);
                                                countDownTimer = CountDownTimerUtils.getCountDownTimer();
                                                // show_time is a number of seconds stored as a
                                                // string from the server's jump settings; a missing
                                                // or empty value falls back to "4". For "5", the
                                                // timer runs 5000 ms with a tick every 1000 ms.
                                                String time = SpUtil.getInstance().getString("show_time", "4");
                                                if (TextUtils.isEmpty(time)) {
                                                    time = "4";
                                                }
                                                countDownTimer.setMillisInFuture(Integer.parseInt(time) * 1000);
                                                countDownTimer.setCountDownInterval(1000);
                                                countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                                                    @Override
                                                    public void onFinish() {
                                                        count_tv.setText("0");
                                                        handler.sendEmptyMessage(LOADING_END_CODE);
                                                    }
                                                });
                                                countDownTimer.setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {
                                                        // Integer division shows whole seconds left, e.g.
                                                        // 3999 ms shows "3"; onFinish sets "0" explicitly.
                                                        count_tv.setText((millisUntilFinished / 1000) + "");
                                                    }
                                                });
                                                countDownTimer.start();
                                                // The skip notice appears only once the banner is
                                                // showing and the timer has started.
                                                rl_adv_notice.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError() {
                                        rlBanner.setVisibility(View.GONE);
                                        mImageAvd.setVisibility(View.VISIBLE);
                                        handler.sendEmptyMessage(LOADING_END_CODE);
                                    }
                                });
                    } else {
                        // Without a URL, the default image stays and the splash ends immediately.
                        rlBanner.setVisibility(View.GONE);
                        mImageAvd.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(LOADING_END_CODE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the splash, for example from the ad target, never replays it.
        // MainActivity is started only if it is not already running, and then the splash finishes.
        if (!ReaderApplication.isActivityExist(MainActivity.class)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 申请缺少的权限
     */
    private void startPermissionsActivity() {
        // Drops the delayed message posted by initView, so the splash waits for the permission
        // result.
        handler.removeCallbacksAndMessages(null);
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限页返回结果码 0 时, 继续启动页流程
        if (requestCode == REQUEST_CODE && resultCode == 0) {
            // Same scheduling as initView. Any other result code leaves the splash with nothing
            // pending.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("advertise", ""))) {
                handler.sendEmptyMessageDelayed(LOADING_END_CODE, SHOW_LOADING_DEFAULT_TIME);
            } else {
                handler.sendEmptyMessageDelayed(LOADING_CONTENT_ADVERTISE, SHOW_LOADING_DEFAULT_TIME);
            }
        }
    }


    @Override
    public void getLoadingInfo(LoadingBean loadingBean) {
        if (loadingBean != null) {
            // key_word, jump and jump's advertise list are read without null checks, so the bean
            // must carry all three.
            List<LoadingBean.KeyWordBean> key = loadingBean.getKey_word();
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < key.size(); i++) {
                stringList.add(key.get(i).getKey());
            }
            // free_time arrives in seconds and is kept as a millisecond string, e.g. "30" becomes
            // "30000". A non-numeric value throws here, before anything is written to SpUtil.
            AppBean.freeTime = String.valueOf(Long.parseLong(loadingBean.getFree_time()) * 1000L);
            SpUtil.getInstance().putObject("key_word", stringList);
            SpUtil.getInstance().putString("forcibly_update", loadingBean.getForcibly_update());
            SpUtil.getInstance().putString("latest_version", loadingBean.getLatest_version());
            SpUtil.getInstance().putString("message", loadingBean.getMessage());
            SpUtil.getInstance().putString("alert", loadingBean.getAdvertise());//启动弹窗图片, MainActivity
            SpUtil.getInstance().putString("update_msg", loadingBean.getUpdate_msg());
            SpUtil.getInstance().putString("cartoon_status", loadingBean.getCartoon_status());
            SpUtil.getInstance().putString("target", loadingBean.getJump().getTarget());
            SpUtil.getInstance().putString("bourn", loadingBean.getJump().getBourn());
            SpUtil.getInstance().putString("is_read_author_say", loadingBean.getIs_read_author_say());
            SpUtil.getInstance().putString("show_time", loadingBean.getJump().getShow_time());
            SpUtil.getInstance().putString("isSelfAdater", loadingBean.getShelf_order());//设置判断书架书籍是否排序的
            // Only the first Android ad URL is kept. An empty list clears "advertise", which the
            // handler and the next launch's initView read to decide on the ad phase.
            if (loadingBean.getJump().getAdvertise().getAndroid().size() > 0) {
                SpUtil.getInstance().putString("advertise", loadingBean.getJump().getAdvertise().getAndroid().get(0));
            } else {
                SpUtil.getInstance().putString("advertise", "");
            }
        }
    }

    @Override
    public void getFiveCome(String message) {
        // Stops both the pending navigation and the ad countdown, leaving the splash open with
        // nothing scheduled.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void failure(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void userSuccess(User userInfo, int type) {
        // With "readmin" removed, later logins send the default "0" read in initData.
        SpUtil.getInstance().remove("readmin");
        ReaderApplication.user = userInfo;
        // Deleting all rows before the insert keeps at most one user row, so later reads take the
        // unique() path.
        userDao.deleteAll();
        userDao.insertOrReplace(userInfo);
    }

    @Override
    public void userFail(String msg) {
        // The stored user, if any, is still used after a failed login, so the global user is not
        // cleared.
        User userInfo = null;
        if (userDao.queryBuilder().build().list().size() > 1) {
            userInfo = userDao.queryBuilder().build().list().get(0);
        } else {
            userInfo = userDao.queryBuilder().build().unique();
        }
        if (userInfo != null) {
            ReaderApplication.user = userInfo;
        } else {
            ReaderApplication.user = null;
        }
    }

    @Override
    public void netError(String err) {
        // Same fallback as userFail.
        User userInfo = null;
        if (userDao.queryBuilder().build().list().size() > 1) {
            userInfo = userDao.queryBuilder().build().list().get(0);
        } else {
            userInfo = userDao.queryBuilder().build().unique();
        }
        if (userInfo != null) {
            ReaderApplication.user = userInfo;
        } else {
            ReaderApplication.user = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages, the banner image request and the countdown are all cancelled before
        // the handler is nulled.
        handler.removeCallbacksAndMessages(null);
        Picasso.with(this).cancelRequest(imageBanner);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler = null;
        countDownTimer = null;
    }

    @Override
    public Object function(Object[] object) {
        // Only "403" is acted on; it halts the splash like getFiveCome does.
        if(object[0].equals("403")){
            handler.removeCallbacksAndMessages(null);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        return null;
    }
}
