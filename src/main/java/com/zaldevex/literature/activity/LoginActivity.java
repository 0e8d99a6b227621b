/*
 * Signs a user in on a login screen, either by phone number plus SMS verification code or through
 * a third-party platform via LoginApi, and then records the session. Both paths end in the same
 * saving step: the local user and login-way tables are wiped and each refilled with one row, the
 * access token goes into SpUtil, and outLogin posts a message to the handler. The handler
 * publishes the user in ReaderApplication, notifies observers through ObservableManager and leaves
 * the screen. The SMS button drives a Timer that posts one tick per second to the same handler,
 * which updates the countdown text and resets isSendSms when it reaches zero. The activity also
 * registers as the "LoginActivity" observer, so another component can deliver a user through
 * function("updateUser", ...).
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.LoginWayDao;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.bean.UserDao;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.dialogView.GuoHaoDialogView;
import com.zaldevex.literature.interfaceView.IUserView;
import com.zaldevex.literature.listeners.OnLoginListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.AsyncReadInfoPresenter;
import com.zaldevex.literature.presenter.LoginApi;
import com.zaldevex.literature.presenter.UserLoginPresenter;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IUserView so UserLoginPresenter, built with this activity in onCreate, can report
 * through userSuccess, userFail and netError; Function is the callback type this activity
 * registers with ObservableManager.
 */
public class LoginActivity extends BaseAppActivity implements IUserView, Function {
    @BindView(R.id.back_ivm)
    ImageView backIvm;
    @BindView(R.id.phone_update_et_phoneNumber)
    EditText mPhoneUpdateEtPhoneNumber;
    @BindView(R.id.tab_weibo)
    TextView tabWeibo;
    @BindView(R.id.tab_qq)
    TextView tabQq;
    @BindView(R.id.tab_wechat)
    TextView tabWechat;
    @BindView(R.id.tab_facebook)
    TextView mFacebook;
    @BindView(R.id.login_cb)
    CheckBox mLoginCb;
    private Dialog mDialog;
    /**
     * User from the latest successful login, set before outLogin because the handler reads this
     * field rather than any parameter.
     */
    private User loginSuccessUser = null;
    private UserLoginPresenter userLoginPresenter;
    private AsyncReadInfoPresenter asyncReadInfoPresenter;
    private UserDao userDao;
    private LoginWayDao loginWayDao;
    /**
     * Login kind last passed to setUserData; the handler's -1 case reads it to pick the
     * getactivity constant. It stays 0 until setUserData runs.
     */
    private int loginType = 0;
    /**
     * Third-party profile fields filled by setWeChatInfo and copied into the LoginWay row by
     * setUserData for types 2 to 4.
     */
    private String wGenderString;
    private String wUsername;
    private String wOpenId;
    private String wProfileUrl;
    private String wUnionId;
    private String token;
    @BindView(R.id.tab_account)
    LinearLayout tabAccount;
    /**
     * Value of the "403" intent extra; when it equals "403", leaving this screen while
     * MainActivity exists calls closeMainAll instead of finish.
     */
    private String moreLogin;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.phone_update_et_autoNumber)
    EditText mPhoneUpdateEtAutoNumber;
    @BindView(R.id.phone_update_tv_auto)
    TextView mPhoneUpdateTvAuto;

    /**
     * Last values read from the inputs; userSuc stores them in the LoginWay row, with passwordTxt
     * (the SMS code) hashed by MD5.
     */
    private String phoneTxt;
    private String passwordTxt;
    private boolean isSuccess;
    @BindView(R.id.quhao)
    TextView mQuhao;
    /**
     * Seconds left in the SMS countdown; the timer thread posts it and then decrements it, and the
     * handler puts it back to 60 at zero.
     */
    private int num = 60;
    /**
     * True while a code request's countdown runs; blocks a second request and a second scheduling
     * of the timer task.
     */
    private boolean isSendSms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        setContentView(R.layout.activity_login_2);
        ButterKnife.bind(this);
        moreLogin = getIntent().getStringExtra("403");
        // Registered under "LoginActivity" so function() receives updateUser events; onDestroy
        // removes the same key.
        ObservableManager.newInstance().registerObserver("LoginActivity", this);
        userLoginPresenter = new UserLoginPresenter(this);
        asyncReadInfoPresenter = new AsyncReadInfoPresenter(this);
        // Both DAOs come from the same DaoDbHelper session and are cleared and refilled on each
        // successful login.
        userDao = DaoDbHelper.getInstance().getSession().getUserDao();
        loginWayDao = DaoDbHelper.getInstance().getSession().getLoginWayDao();

    }


    /**
     * One handler for all bound views, dispatched on view id. Of the login actions, only the
     * WeChat tab and the phone-code login (inside goLogin) require the agreement box to be
     * checked; the Weibo, QQ and Facebook tabs start login without it.
     */
    @OnClick({R.id.phone_update_tv_auto, R.id.quhao, R.id.tab_facebook, R.id.tab_wechat, R.id.tab_qq,
            R.id.tab_weibo, R.id.tab_account, R.id.register, R.id.login_user_agreement,
            R.id.login_user_privacy, R.id.email_sign_in_button, R.id.back_ivm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ivm:
                // The back arrow leaves the same way as the hardware back key.
                finishMainActivity();
                break;
            case R.id.phone_update_tv_auto: //获取验证码
                if (isSendSms) {
                    ToastUtils.showSingleToast("已获取验证码");
                    return;
                }
                phoneTxt = mPhoneUpdateEtPhoneNumber.getText().toString();
                // Any entry shorter than 11 characters is rejected, so a 10-digit number gets the
                // toast; longer input passes unchanged.
                if (TextUtils.isEmpty(phoneTxt) || phoneTxt.length() < 11) {
                    ToastUtils.showSingleToast("请输入手机号码");
                    return;
                }
                getCode(phoneTxt);
                if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                    return;
                }
                // The 60-second button countdown starts at once, before the server answers; a
                // failed request later resets it through the handler.
                codeTimer();
                // Stays true until the countdown reaches 0 or the request fails, so a second tap
                // only shows a toast.
                isSendSms = true;
                break;
            case R.id.quhao: //区号
                // The dialog's callback only replaces the text of mQuhao with the chosen string.
                GuoHaoDialogView view1 = new GuoHaoDialogView(this);
                view1.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String b) {
                        mQuhao.setText(b);
                    }
                });
                view1.showDialog();
                break;
            case R.id.register:  //注册
                MobclickAgent.onEvent(getApplicationContext(), "register");
                Intent intent1 = new Intent();
                intent1.setClass(this, RegistersActivity.class);
                startActivity(intent1);
                break;
            case R.id.tab_account:  //用户登录
                Intent intent = new Intent(context, LoginAccountActivity.class);
                // The "403" extra is forwarded only when present.
                if (!TextUtils.isEmpty(moreLogin)) {
                    intent.putExtra("403", moreLogin);
                }
                startActivity(intent);
                break;
            case R.id.tab_weibo:  //微博
                // Each third-party tab shows the loading dialog first; it is dismissed by
                // userFail, netError, the phone-binding branch of userSuccess or the handler's -1
                // case.
                showCustomLoading();
                MobclickAgent.onEvent(getApplicationContext(), "login_weibo");
                login(SinaWeibo.NAME);
                break;
            case R.id.tab_qq:   //QQ
                showCustomLoading();
                MobclickAgent.onEvent(getApplicationContext(), "login_qq");
                login(QQ.NAME);
                break;
            case R.id.tab_wechat:  //微信
                if (!mLoginCb.isChecked()) {
                    ToastUtils.showSingleToast("请阅读用户协议");
                    return;
                }
                showCustomLoading();
                MobclickAgent.onEvent(getApplicationContext(), "login_wechat");

                login(Wechat.NAME);
                break;

            case R.id.tab_facebook:  //facebook
                showCustomLoading();
                MobclickAgent.onEvent(getApplicationContext(), "login_facebook");
                login(Facebook.NAME);
                break;
            case R.id.email_sign_in_button: //登录
                goLogin();
                break;
            case R.id.login_user_agreement:  //用户协议
                // Agreement and privacy share UserAgreementActivity, told apart by the isPrivacy
                // flag, and both use request code 8.
                Intent intent2 = new Intent();
                intent2.putExtra("isPrivacy", false);
                intent2.setClass(this, UserAgreementActivity.class);
                startActivityForResult(intent2,8);
                break;
            case R.id.login_user_privacy:  //用户隐私
                Intent intent3 = new Intent();
                intent3.putExtra("isPrivacy", true);

                intent3.setClass(this, UserAgreementActivity.class);
                startActivityForResult(intent3,8);
                break;
            default:
                break;
        }

    }

    /**
     * Result from UserLoginPresenter. For any type other than 1, an account that is unbound
     * (isbind "0") and new (newuser "1") goes to PhoneUpdateActivity with user, newuser and
     * loginType in the extras and is not saved here; every other case is stored through
     * setUserData.
     */
    @Override
    public void userSuccess(User user, int type) {

        if (type != 1) {

            if (user.getIsbind().equals("0") && user.getNewuser().equals("1")) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("newuser", user.getNewuser());
                bundle.putSerializable("user", user);
                bundle.putInt("loginType", type);
                intent.putExtras(bundle);
                intent.setClass(context, PhoneUpdateActivity.class);
                startActivity(intent);
                disCustomLoading();
                return;
            }

        }
        setUserData(user, type);
    }

    /**
     * Saves a login and hands off to the handler. Type 2 keeps the unionid, 3 the token, 4
     * neither; any other type saves a LoginWay with no profile fields set. The w* values must come
     * from setWeChatInfo beforehand, otherwise they are null or left over from an earlier call.
     */
    public void setUserData(User user, int type) {
        loginType = type;

        // Reader info is fetched only when no user is set app-wide yet.
        if (ReaderApplication.user == null) {
            asyncReadInfoPresenter.asncReaderInfo(user.getUserid());
        }

        //登录信息持久化
        LoginWay loginWay = new LoginWay();

        if (type == 2) {
            loginWay.setLoginWay(2);
            loginWay.setSex(wGenderString);
            loginWay.setNickname(wUsername);
            loginWay.setOpenid(wOpenId);
            loginWay.setLogo(wProfileUrl);
            loginWay.setUnionid(wUnionId);
        } else if (type == 3) {
            loginWay.setLoginWay(3);
            loginWay.setSex(wGenderString);
            loginWay.setNickname(wUsername);
            loginWay.setOpenid(wOpenId);
            loginWay.setLogo(wProfileUrl);
            loginWay.setToken(token);
        } else if (type == 4) {
            loginWay.setLoginWay(4);
            loginWay.setSex(wGenderString);
            loginWay.setNickname(wUsername);
            loginWay.setOpenid(wOpenId);
            loginWay.setLogo(wProfileUrl);

        }
        // Deleting before inserting leaves exactly one user row and one login-way row, so the
        // previous account's rows do not remain.
        userDao.deleteAll();
        loginWayDao.deleteAll();
        userDao.insertOrReplace(user);
        loginWayDao.insertOrReplace(loginWay);
        SpUtil.getInstance().remove("readmin");
        loginSuccessUser = user;
        outLogin();
    }

    /**
     * Posts what = -1 so publishing the session and closing the screen happen in the handler, on
     * the thread that owns it.
     */
    private void outLogin() {

        Message message = new Message();
        message.what = -1;
        handler.sendMessage(message);

    }

    /**
     * Created without a Looper argument, so it runs messages on the thread that constructed the
     * activity. outLogin sends -1; the countdown timer and a failed code request send what 0,
     * since obtainMessage leaves what at its default.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // ReaderApplication.user must be set before the BookShelfFragment notify
                    // below, which reads its userid.
                    ReaderApplication.user = loginSuccessUser;
                    ObservableManager.newInstance().notify("ReadActivity", "getbookinfo");
                    ObservableManager.newInstance().notify("ReadActivity", 0);
                    ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", ReaderApplication.user.getUserid());
                    ObservableManager.newInstance().notify("CartoonActivity", "LoginActivitynotify");
                    ObservableManager.newInstance().notify("AccountFragment", true);
                    SpUtil.getInstance().remove("OneShouchang");
                    // For third-party logins this is the only place the token is saved; the phone
                    // path has already stored the same value in userSuc.
                    SpUtil.getInstance().putString("token", loginSuccessUser.getAccessToken());
                    AppBean.time = 0;
                    disCustomLoading();

                    // loginType 4 maps to the Weibo constant and 3 to QQ; any other value, such as
                    // 2 or the 0 that stays when only userSuc has run, falls to the WeChat
                    // constant.
                    if (loginType == 4) {
                        getactivity(AppBean.type_login_weibo);
                    } else {
                        if (loginType == 3) {
                            getactivity(AppBean.type_login_qq);
                        } else {
                            getactivity(AppBean.type_login_wechat);
                        }
                    }
                    finishMainActivity();
                    break;
                case 0: //短信倒计时
                    // Example: the first tick carries 60 and shows "60s", and the 61st, about 60
                    // seconds later, carries 0 and resets the button; a failed request also sends
                    // arg1 0 and lands here.
                    if (msg.arg1 <= 0) {
                        num = 60;
                        isSendSms = false;
                        mPhoneUpdateTvAuto.setText("获取验证码");
                        // A cancelled Timer or TimerTask cannot be scheduled again, so both are
                        // nulled by stopCodeTimer and codeTimer builds new ones for the next request.
                        stopCodeTimer();
                    } else {
                        mPhoneUpdateTvAuto.setText(msg.arg1 + "s");
                    }
                    break;
                case 1:

                    ReaderApplication.user = loginSuccessUser;
                    ObservableManager.newInstance().notify("ReadActivity", "getbookinfo");
                    ObservableManager.newInstance().notify("ReadActivity", 0);
                    ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", ReaderApplication.user.getUserid());
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
                        ObservableManager.newInstance().notify("CartoonActivity", "LoginActivitynotify");
                    }
                    ObservableManager.newInstance().notify("AccountFragment", true);
                    SpUtil.getInstance().remove("OneShouchang");
                    AppBean.time = 0;
                    getactivity(AppBean.type_login);
                    if (loginSuccessUser.getIsbind().equals("0") && loginSuccessUser.getNewuser().equals("0")) {
                        Intent intent = new Intent(context, PhoneUpdateActivity.class);
                        startActivity(intent);
                    }

                    if (!ReaderApplication.isActivityExist(MainActivity.class)) {
                        disCustomLoading();
                        if (SpUtil.getInstance().getBoolean("isLinkLabel", false)) {
                            Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent1);
                        } else {
                            Intent intent1 = new Intent(LoginActivity.this, LinkLabelActivity.class);
                            startActivity(intent1);
                        }
                        LoginActivity.this.finish();
                    } else {
                        if (TextUtils.isEmpty(moreLogin)) {
                            LoginActivity.this.finish();
                        } else {
                            if (moreLogin.equals("403")) {
                                ReaderApplication.closeMainAll(MainActivity.class);
                            } else {
                                LoginActivity.this.finish();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Both failure callbacks close the loading dialog and show the message as given.
     */
    @Override
    public void userFail(String errorEvent) {
        disCustomLoading();
        ToastUtils.showSingleToast(errorEvent);
    }

    @Override
    public void netError(String errorEvent) {
        disCustomLoading();
        ToastUtils.showSingleToast(errorEvent);
    }

    /**
     * Only stores the platform profile for the next setUserData call; it saves nothing itself, so
     * it has to run before setUserData for the values to reach the LoginWay row.
     */
    public void setWeChatInfo(String wGenderString, String wUsername, String wOpenId,
                              String wProfileUrl, String wUnionId, String token) {
        this.wGenderString = wGenderString;
        this.wUsername = wUsername;
        this.wOpenId = wOpenId;
        this.wProfileUrl = wProfileUrl;
        this.wUnionId = wUnionId;
        this.token = token;
    }

    /**
     * The listener's methods do nothing but return true; LoginApi also receives
     * userLoginPresenter, which was built with this activity as its IUserView.
     */
    private void login(String platform) {
        LoginApi api = new LoginApi(userLoginPresenter);
        api.setPlatform(platform);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                return true;
            }

            public boolean onRegister(Object o) {
                return true;
            }
        });
        api.login(context);
    }


    /**
     * On back, finishMainActivity runs and the key is still passed to super, which handles back as
     * well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishMainActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses how to leave. When ReaderApplication.isActivityExist(MainActivity.class) is false,
     * it starts MainActivity if the isLinkLabel preference is true, LinkLabelActivity otherwise,
     * then finishes. Otherwise it finishes unless moreLogin equals "403", in which case it calls
     * closeMainAll(MainActivity.class) and does not call finish here.
     */
    public void finishMainActivity() {
        if (!ReaderApplication.isActivityExist(MainActivity.class)) {
            if (SpUtil.getInstance().getBoolean("isLinkLabel", false)) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(LoginActivity.this, LinkLabelActivity.class);
                startActivity(intent);
            }
            LoginActivity.this.finish();
        } else {
            if (TextUtils.isEmpty(moreLogin)) {
                LoginActivity.this.finish();
            } else {
                if (moreLogin.equals("403")) {
                    ReaderApplication.closeMainAll(MainActivity.class);
                } else {
                    LoginActivity.this.finish();
                }
            }
        }
    }

    /**
     * Observer entry point; only the "updateUser" event is handled. objects[1] is cast to User and
     * objects[2] goes through String.valueOf before parseInt, so both 3 and "3" give type 3, while
     * a non-numeric value throws NumberFormatException. Always returns null.
     */
    @Override
    public Object function(Object... objects) {
        if (objects[0].equals("updateUser")) {
            setUserData((User) (objects[1]), Integer.parseInt(String.valueOf(objects[2])));
        }
        return null;
    }

    /**
     * Removing the observer key stops later updateUser events reaching a destroyed activity;
     * stopCodeTimer does nothing if no countdown was started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver("LoginActivity");
        stopCodeTimer();
    }

    /**
     * 获取验证码
     */
    public void getCode(String phone) {
        // With no network the request is skipped and the caller does not start the countdown.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络是否链接");
            disCustomLoading();
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("phone_num", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.getInstance().postAsyn("api/user/send_sms_code", object, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disCustomLoading();
                ToastUtils.showSingleToast("请检查网络是否链接");
                // arg1 0 with the default what 0 reaches the handler's countdown case, which
                // resets the button text and isSendSms so the user can request again.
                Message msg = handler.obtainMessage();
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.get("code").toString();
                    String msg = Validator.getMsg(object);
                    // On success the boolean data field is kept in isSuccess; otherwise the server
                    // message is shown. The finally block closes the loading dialog whichever
                    // branch ran, including after a parse error.
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        isSuccess = (boolean) object.get("data");
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    disCustomLoading();
                }
            }
        });

    }

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Creates the timer and task only if they are missing, resets num to 60 and schedules ticks at
     * once and then every 1000 ms. A TimerTask can be scheduled only once, so the isSendSms check
     * in onClick is what keeps this from running again before stopCodeTimer has cleared both.
     */
    private void codeTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = num;
                    handler.sendMessage(msg);
                    num--;
                }
            };
        }
        num = 60;
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Each field is cancelled and cleared only when it is not null, so repeated calls, as from
     * onDestroy after the countdown ended, do nothing.
     */
    private void stopCodeTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 登录
     */
    private void goLogin() {
        phoneTxt = mPhoneUpdateEtPhoneNumber.getText().toString();
        passwordTxt = mPhoneUpdateEtAutoNumber.getText().toString();
        if (TextUtils.isEmpty(phoneTxt) || phoneTxt.length() < 11) {
            ToastUtils.showSingleToast("请输入手机号码");
            return;
        }
        if(TextUtils.isEmpty(passwordTxt)){
            ToastUtils.showSingleToast("请输入验证码");
            return;
        }
        if (!mLoginCb.isChecked()) {
            ToastUtils.showSingleToast("请阅读用户协议");
            return;
        }
        showCustomLoading();
        loginPhone(phoneTxt, passwordTxt, 0);
    }

    /**
     * Posts phone_num and vcode to the phone login endpoint; with no network it toasts and returns
     * at once. A transport failure only closes the dialog, with no message. On a success code the
     * data field's JSON text is parsed by Gson into a User and passed to userSuc with the given
     * type; other codes show the server message.
     */
    public void loginPhone(final String phone, final String password, final int type) {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络是否链接");
            disCustomLoading();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("phone_num", phone);
            object.put("vcode", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.getInstance().postAsyn("api/user/phone_login", object, new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                disCustomLoading();
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.get("code").toString();
                    String msg = Validator.getMsg(object);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        String data = object.get("data").toString();
                        User user = new Gson().fromJson(data, User.class);
                        LogUtils.e(String.valueOf(user.getUserid()));
                        userSuc(user, type);
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    disCustomLoading();
                }
            }
        });
    }

    /**
     * Saving step for the phone path. Unlike setUserData it leaves loginType unchanged, records
     * the phone number and an MD5 hash of the entered code in the LoginWay row, and writes the
     * token itself before outLogin.
     */
    private void userSuc(User user, int type) {
        ReaderApplication.colseActivity(LoginActivity.class);
        if (ReaderApplication.user == null) {
            asyncReadInfoPresenter.asncReaderInfo(user.getUserid());
        }
        LoginWay loginWay = new LoginWay();
        loginWay.setUsername(phoneTxt);
        loginWay.setPassword(MD5.md5(passwordTxt));
        loginWay.setLoginWay(type);
        loginSuccessUser = user;
        userDao.deleteAll();
        loginWayDao.deleteAll();
        userDao.insertOrReplace(user);
        loginWayDao.insertOrReplace(loginWay);
        SpUtil.getInstance().remove("readmin");
        SpUtil.getInstance().putString("token", user.getAccessToken());
        outLogin();
    }
}
