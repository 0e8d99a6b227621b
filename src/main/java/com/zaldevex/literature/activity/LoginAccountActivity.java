/*
 * Logs a user in by phone number and password, and can also request an SMS code and run a
 * countdown on its button. goLogin reads the two fields and calls login, which posts JSON and
 * parses the reply in an async callback. On success userSuc stores the user and credentials
 * locally and calls outLogin, and a message with what 1 makes the handler notify other screens and
 * pick the next activity. The SMS countdown runs on a Timer thread that posts what-0 messages to
 * the same handler. phoneTxt, passwordTxt and loginSuccessUser carry data from one step to the
 * next, and onDestroy nulls gson so late replies are dropped.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.AsyncReadInfoPresenter;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone plus password login. The phone and password watchers drive the button state, and
 * goLogin() reads the same two fields.
 */
public class LoginAccountActivity extends BaseAppActivity {

    @BindView(R.id.back_ivm)
    ImageView backIvm;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login_problem)
    TextView loginProblem;
    @BindView(R.id.confirm_passowrd_look_image)
    ImageView confirmPassowrdLookImage;
    @BindView(R.id.email_sign_in_button)
    TextView emailSignInButton;
    @BindView(R.id.phone_update_et_phoneNumber)
    EditText mPhoneUpdateEtPhoneNumber;
    @BindView(R.id.phone_update_et_autoNumber)
    EditText mPhoneUpdateEtAutoNumber;
    @BindView(R.id.phone_update_tv_auto)
    TextView mPhoneUpdateTvAuto;
    @BindView(R.id.quhao)
    TextView mQuhao;
    @BindView(R.id.view1)
    View mView1;
    @BindView(R.id.register_new_2)
    LinearLayout mRegisterNew2;
    @BindView(R.id.register_new_1)
    LinearLayout mRegisterNew1;
    /**
     * Written by goLogin from phone and by the code button from mPhoneUpdateEtPhoneNumber; userSuc
     * saves whichever ran last.
     */
    private String phoneTxt;
    private String passwordTxt;

    /**
     * True while the password is shown in clear text.
     */
    private boolean isPassword2Show = false;
    /**
     * Lengths last reported by the two watchers; the sign-in button is enabled only while both are
     * above zero.
     */
    private int userNameCount = 0, passWorldCount = 0;
    /**
     * Set by userSuc before outLogin posts, so handler case 1 can read it.
     */
    private User loginSuccessUser;
    private UserDao userDao;
    private LoginWayDao loginWayDao;
    private AsyncReadInfoPresenter asyncReadInfoPresenter;
    /**
     * Compared with "403" in the handler to choose closeMainAll over finish.
     */
    private String moreLogin;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * True from the countdown's start until the handler resets it, which blocks a second code
     * request.
     */
    private boolean isSendSms;
    /**
     * Holds the boolean "data" of a successful SMS-code reply.
     */
    private boolean isSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);

        ButterKnife.bind(this);
        disPgsLoading();
        // The extra's key is "403"; its value lands in moreLogin.
        moreLogin = getIntent().getStringExtra("403");

        asyncReadInfoPresenter = new AsyncReadInfoPresenter(this);
        userDao = DaoDbHelper.getInstance().getSession().getUserDao();
        loginWayDao = DaoDbHelper.getInstance().getSession().getLoginWayDao();
        // Starts with the same background the watchers use when either field is empty.
        emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle);
        initView();
    }

    private void initView() {
        confirmPassowrdLookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips only when the field has text. With an empty field only the toast
                // shows, and the icon and masking keep their previous state.
                if (password.getText().toString().length() > 0) {
                    isPassword2Show = !isPassword2Show;
                    if (isPassword2Show) {
                        confirmPassowrdLookImage.setImageResource(R.mipmap.register_look_password);
                        password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // Changing the transformation method resets the cursor, so it is moved
                        // back to the end of the text.
                        password.setSelection(password.getText().toString().length());
                    } else {
                        confirmPassowrdLookImage.setImageResource(R.mipmap.register_password_look_icon);
                        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        password.setSelection(password.getText().toString().length());
                    }
                } else {
                    ToastUtils.showSingleToast("请输入密码,密码不能为空..");
                }

            }
        });
        // Example: phone "1" with an empty password gives counts 1 and 0, so the button stays
        // disabled until the password watcher reports a length.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                userNameCount = s.length();

                if (userNameCount > 0 && passWorldCount > 0) {
                    emailSignInButton.setEnabled(true);
                    emailSignInButton.setBackgroundResource(R.drawable.shape_gender);
                } else {
                    emailSignInButton.setEnabled(false);
                    emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the phone watcher, updating only passWorldCount; each watcher needs the
        // other's stored count.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                passWorldCount = s.length();
                if (userNameCount > 0 && passWorldCount > 0) {
                    emailSignInButton.setEnabled(true);
                    emailSignInButton.setBackgroundResource(R.drawable.shape_gender);
                } else {
                    emailSignInButton.setEnabled(false);
                    emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A single handler serves five ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.back_ivm, R.id.login_problem, R.id.email_sign_in_button, R.id.phone_update_tv_auto, R.id.quhao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ivm:
                finish();
                break;
            case R.id.login_problem:
                Intent intent = new Intent();
                intent.setClass(this, FindPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.email_sign_in_button:
                goLogin();
                break;
            case R.id.phone_update_tv_auto:
                // Guards against a second request while the countdown runs.
                if (isSendSms) {
                    ToastUtils.showSingleToast("已获取验证码");
                } else {
                    // Reads the separate phone-update field, not phone.
                    phoneTxt = mPhoneUpdateEtPhoneNumber.getText().toString();
                    // At least 11 characters are needed; a 10-digit entry only shows the toast.
                    if (!TextUtils.isEmpty(phoneTxt) && phoneTxt.length() >= 11) {
                        getCode(phoneTxt);
                        // getCode already returns when offline; this second check keeps the
                        // countdown from starting, so the button can be tapped again.
                        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                            return;
                        }
                        // The countdown starts as soon as the request is queued, without waiting
                        // for the reply.
                        myTimer();
                        isSendSms = true;
                    } else {
                        ToastUtils.showSingleToast("请输入手机号码");
                        return;
                    }
                }

                break;
            case R.id.quhao:
                GuoHaoDialogView guoHaoDialogView = new GuoHaoDialogView(this);
                guoHaoDialogView.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String text) {
                        mQuhao.setText(text);
                    }
                });
                guoHaoDialogView.showDialog();
                break;
        }
    }

    //定时功能
    private int num = 60;
    /**
     * Posts num every 1000 ms, starting immediately, decrementing it on the timer thread before
     * the message is sent. The sequence is 60, 59, ... 0, which is 61 messages over about 60 s.
     * The message carrying 0 resets the state.
     */
    private void myTimer() {
        // After a reset both fields are null, so each countdown builds a new Timer and TimerTask.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // obtainMessage leaves what at 0, which sends the message to the countdown
                    // case.
                    Message message = handler.obtainMessage();
                    message.arg1 = num--;
                    handler.sendMessage(message);
                }
            };
        }
        // isSendSms keeps this from running while the task is scheduled; java.util.Timer rejects
        // scheduling the same task twice.
        mTimer.schedule(mTimerTask, 0, 1000);

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: the third message carries 58 and shows "58s"; the message carrying
                    // 0 takes the reset branch.
                    if (msg.arg1 <= 0) {
                        num = 60;
                        isSendSms = false;
                        mPhoneUpdateTvAuto.setText("获取验证码");
                        // Both are cancelled and nulled so the next myTimer starts fresh.
                        mTimer.cancel();
                        mTimer = null;
                        mTimerTask.cancel();
                        mTimerTask = null;
                    } else {
                        mPhoneUpdateTvAuto.setText(msg.arg1 + "s");
                    }

                    break;
                case 1:
                    // what 1 comes only from outLogin, after userSuc has set loginSuccessUser and
                    // stored the user.
                    ReaderApplication.user = loginSuccessUser;
                    // Observers are addressed by screen name so they can reload with the new user.
                    ObservableManager.newInstance().notify("ReadActivity", "getbookinfo");
                    ObservableManager.newInstance().notify("ReadActivity", 0);
                    ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", ReaderApplication.user.getUserid());

                    // Only when the activity was started with a non-empty "source" extra.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
                        ObservableManager.newInstance().notify("CartoonActivity", "LoginActivitynotify");
                    }
                    ObservableManager.newInstance().notify("AccountFragment", true);
                    SpUtil.getInstance().remove("OneShouchang");
                    AppBean.time = 0;
                    getactivity(AppBean.type_login);
                    //判断是否绑定过手机号码，如果没绑定过就进行跳转
                    if (loginSuccessUser.getIsbind().equals("0") && loginSuccessUser.getNewuser().equals("0")) {
                        //跳转
                        startActivity(new Intent(context, PhoneUpdateActivity.class));
                    }


                    // With no MainActivity alive, the "isLinkLabel" preference chooses
                    // MainActivity or LinkLabelActivity before this screen finishes.
                    if (!ReaderApplication.isActivityExist(MainActivity.class)) {
                        disCustomLoading();

                        //如果没选过标签，就跳转到选择标签界面
                        if (SpUtil.getInstance().getBoolean("isLinkLabel", false)) {
                            startActivity(new Intent(LoginAccountActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(LoginAccountActivity.this, LinkLabelActivity.class));
                        }
                        finish();
                    } else {
                        // With MainActivity alive, a "403" extra takes the closeMainAll path;
                        // otherwise only this screen finishes.
                        if (!TextUtils.isEmpty(moreLogin) && moreLogin.equals("403")) {
                            ReaderApplication.closeMainAll(MainActivity.class);
                        } else {
                            finish();
                        }
                    }
                    break;
            }
        }


    };

    /**
     * The password typed into password is kept in passwordTxt; userSuc later stores its MD5, the
     * form the server takes, in the LoginWay for the next start's login.
     */
    private void goLogin() {
        phoneTxt = phone.getText().toString();
        passwordTxt = password.getText().toString();
        // Same 11-character minimum as the code button.
        if (!TextUtils.isEmpty(phoneTxt) && phoneTxt.length() >= 11) {
            if (TextUtils.isEmpty(passwordTxt)) {
                ToastUtils.showSingleToast("请输入密码,密码不能为空..");
                return;
            }
            // Every path in login, including offline, failure and parse errors, dismisses this
            // loading view.
            showCustomLoading();
            // loginType 1 makes userSuc store the session here.
            login(phoneTxt, MD5.md5(passwordTxt), "", 1);
        } else {
            ToastUtils.showSingleToast("请输入手机号码");
        }
    }

    /**
     * @param username  用户名
     * @param password  密码
     * @param loginType 登录类型，不为 1 时跳转到 PhoneUpdateActivity
     */
    public void login(String username, String password, String RegId, final int loginType) {
        // Offline returns before any request and dismisses the loading view shown by goLogin.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络是否链接");
            disCustomLoading();
            return;
        }

        // The body holds username and the already hashed password; RegId is not added.
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();

        // The reply arrives in the callback; login itself returns at once.
        okHttpClientManager.postAsyn("api/user/login", json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure only dismisses the loading view and shows no message.
                disCustomLoading();
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject resultjson = new JSONObject(response);
                    // The code is compared as a string, whatever JSON type the server sent.
                    String code = resultjson.get("code").toString();
                    String msg = Validator.getMsg(resultjson);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        String data = resultjson.get("data").toString();
                        // gson is null after onDestroy, so a reply arriving after the screen is
                        // gone stops here while finally still dismisses the loading view.
                        if (gson == null) {
                            return;
                        }
                        User user = gson.fromJson(data, User.class);
                        userSuc(user, loginType);
                    } else {
                        // A non-success code shows the server's message.
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on error codes, on the early return and on JSON parse
                    // errors.
                    disCustomLoading();

                }
            }
        });
    }

    private Gson gson = new Gson();

    /**
     * @param phoneNum  手机号码
     * @param vcode     验证码
     * @param loginType 登录类型，不为 1 时跳转到 PhoneUpdateActivity
     */
    public void loginPhone(String phoneNum, String vcode, final int loginType) {
        // Same flow as login, but posts phone_num and vcode to the phone-login endpoint.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络是否链接");
            disCustomLoading();
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("phone_num", phoneNum);
            json.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();

        okHttpClientManager.postAsyn("api/user/phone_login", json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disCustomLoading();
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject resultjson = new JSONObject(response);
                    String code = resultjson.get("code").toString();
                    String msg = Validator.getMsg(resultjson);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        String data = resultjson.get("data").toString();
                        if (gson == null) {
                            return;
                        }
                        User user = gson.fromJson(data, User.class);
                        // Logs the returned user id before handing off to userSuc.
                        LogUtils.e(user.getUserid() + "---");
                        userSuc(user, loginType);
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

    private void userSuc(User user, int loginType) {
        // Closes LoginActivity before either branch.
        ReaderApplication.colseActivity(LoginActivity.class);
        // Any type but 1 passes the user to PhoneUpdateActivity and stops, storing nothing locally
        // and not posting to the handler.
        if (loginType != 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("newuser", user.getNewuser());
            bundle.putSerializable("user", user);
            bundle.putInt("loginType", loginType);//传递登录方式
            intent.putExtras(bundle);
            intent.setClass(context, PhoneUpdateActivity.class);
            startActivity(intent);
            disCustomLoading();
            return;
        }
        // Reader info is requested only when the app holds no user yet.
        if (ReaderApplication.user == null) {
            asyncReadInfoPresenter.asncReaderInfo(user.getUserid());
        }
        LoginWay loginWay = new LoginWay();
        // Credentials come from the fields goLogin set; hashing passwordTxt again gives the same
        // MD5 that login sent.
        loginWay.setUsername(phoneTxt);
        loginWay.setPassword(MD5.md5(passwordTxt));
        loginWay.setLoginWay(loginType);

        this.loginSuccessUser = user;
        // Clearing both tables first leaves exactly one user row and one login-way row.
        userDao.deleteAll();
        loginWayDao.deleteAll();
        userDao.insertOrReplace(user);
        loginWayDao.insertOrReplace(loginWay);
        SpUtil.getInstance().remove("readmin");
        //存储token
        SpUtil.getInstance().putString("token", user.getAccessToken());
        // The remaining work runs through the handler on the main thread.
        outLogin();
    }

    private void outLogin() {
        // Only what is set; handler case 1 reads no arguments.
        android.os.Message message = new android.os.Message();
        message.what = 1;
        handler.sendMessage(message);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Late network callbacks test this field and stop early.
        gson = null;
        // Stops the Timer thread from posting further countdown messages to the handler.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 获取手机验证码
     */
    public void getCode(String phoneNum) {
        // Offline shows a toast and returns; the caller then skips the countdown.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络是否链接");
            disCustomLoading();
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // Only the phone number is sent; the code arrives by SMS.
            json.put("phone_num", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();

        okHttpClientManager.postAsyn("api/user/send_sms_code", json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disCustomLoading();
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject resultjson = new JSONObject(response);
                    String code = resultjson.get("code").toString();
                    String msg = Validator.getMsg(resultjson);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // Stored only on a success code; other codes show the server's message.
                        isSuccess = (boolean) resultjson.get("data");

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
}
