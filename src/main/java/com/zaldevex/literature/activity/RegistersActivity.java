/*
 * Registers a new account by phone number, SMS verification code and password, with optional area
 * code and invite code. Button clicks are validated locally and then passed to
 * RegisterUserPresenter, which reports back through the IRegisterVerifyCodeView callbacks. A
 * successful code request starts a countdown through ScheduleUtil, which sends messages to handler
 * to lock and then restore the code button. A successful registration saves the user and a login
 * record to the local database, stores the access token, notifies observers and moves to the main
 * screen.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.dialogView.DialogHintView;
import com.zaldevex.literature.dialogView.GuoHaoDialogView;
import com.zaldevex.literature.interfaceView.IRegisterVerifyCodeView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.RegisterUserPresenter;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.ScheduleUtil;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.umeng.analytics.MobclickAgent;

public class RegistersActivity extends BaseAppActivity implements IRegisterVerifyCodeView {

    /**
     * Created in onCreate; both the code request and the registration go through it.
     */
    private RegisterUserPresenter registerUserPresenter;

    /**
     * Local tables are wiped and rewritten on success, so at most one user and one login record
     * remain afterwards.
     */
    private UserDao userDao;
    private LoginWayDao loginWayDao;
    @BindView(R.id.register_new_rl)
    RelativeLayout registerNewRl;
    @BindView(R.id.register_new_back)
    ImageView registerNewBack;
    @BindView(R.id.register_new_et_phoneNumber)
    EditText EtPhoneNumber;
    @BindView(R.id.register_new_et_autoNumber)
    EditText registerNewEtAutoNumber;
    @BindView(R.id.register_new_et_pwd)
    EditText EtPwd;
    @BindView(R.id.email_sign_in_button)
    TextView emailSignInButton;
    @BindView(R.id.register_new_tv_auto)
    TextView registerNewTvAuto;
    @BindView(R.id.register_new_openPwd)
    ImageView openPwd;
    @BindView(R.id.register_privacy_policy)
    CheckBox privacyPolicyCk;
    @BindView(R.id.quhao)
    TextView quHao;
    /**
     * 邀请码
     */
    @BindView(R.id.register_new_invite)
    EditText registerNewInvite;
    @BindView(R.id.register_new_yaoqingma)
    TextView registerNewYaoqingma;
    @BindView(R.id.yanzhengma)
    TextView yanzhengma;
    private ScheduleUtil scheduleUtil;
    /**
     * Message 1 carries the remaining countdown in arg1 and keeps the button unclickable, and
     * message 2 makes it clickable again with its normal label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    registerNewTvAuto.setClickable(false);
                    registerNewTvAuto.setText(msg.arg1 + "");
                    break;
                case 2:
                    registerNewTvAuto.setClickable(true);
                    registerNewTvAuto.setText(getString(R.string.get_verify_code));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any loading indicator left from the previous screen is dismissed before this layout is
        // shown.
        disPgsLoading();
        setContentView(R.layout.activity_register_new_didi_two);
        userDao = DaoDbHelper.getInstance().getSession().getUserDao();
        loginWayDao = DaoDbHelper.getInstance().getSession().getLoginWayDao();
        registerUserPresenter = new RegisterUserPresenter(this);
        // The @BindView fields are null until this bind runs, so no view may be used before this
        // line.
        ButterKnife.bind(this);
        scheduleUtil = new ScheduleUtil();
        // Lets links inside the privacy checkbox text respond to taps.
        privacyPolicyCk.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.register_new_back,R.id.register_new_tv_auto, R.id.register_new_openPwd, R.id.register_new_rl,
            R.id.email_sign_in_button,R.id.register_new_yaoqingma, R.id.quhao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_new_back:
                finish();
                break;
            case R.id.register_new_tv_auto://获取验证码
                addAcctorList("registview_getverifycode");
                // The trimmed phone number must be non-empty and exactly 11 characters before a
                // code is requested; both failures show the same toast.
                if (!TextUtils.isEmpty(EtPhoneNumber.getText().toString().trim())){
                    if (EtPhoneNumber.getText().toString().trim().length() == 11) {
                    registerUserPresenter.getVerfiyCode(EtPhoneNumber.getText().toString().trim());
                    }else {
                        ToastUtils.showSingleToast("手机号格式错误,请重新输入...");
                    }
                }else {
                    ToastUtils.showSingleToast("手机号格式错误,请重新输入...");
                }
                break;
            case R.id.register_new_openPwd://密码可见或不可见
                // The tag records the current visibility; each tap flips the tag, the
                // transformation and the icon together.
                if(openPwd.getTag() == "on"){
                    openPwd.setTag("off");
                    EtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Keeps the cursor at the end of the password after its transformation
                    // changes.
                    EtPwd.setSelection(EtPwd.getText().toString().length());
                    openPwd.setImageResource(R.mipmap.register_look_password);
                }else {
                    openPwd.setTag("on");
                    EtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    EtPwd.setSelection(EtPwd.getText().toString().length());
                    openPwd.setImageResource(R.mipmap.register_password_look_icon);
                }
                break;
            case R.id.register_new_rl:
                // Tapping the background hides the soft keyboard.
                InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(view.getWindowToken(),0);
                break;
            case R.id.email_sign_in_button://完成注册
                addAcctorList("registview_registbuttonclick");
                MobclickAgent.onEvent(getApplicationContext(), "register_ complete");
                String userPwd = EtPwd.getText().toString().trim();
                // Password, phone and code must all be non-empty after trimming; the invite code
                // may be empty.
                if (!TextUtils.isEmpty(userPwd) && !TextUtils.isEmpty(EtPhoneNumber.getText().toString().trim())
                        && !TextUtils.isEmpty(registerNewEtAutoNumber.getText().toString().trim())) {
                    // Accepted length is 6 to 15 characters; for example, "abc12" (5) and a
                    // 16-character entry both fail this check.
                    if (userPwd.length() > 5 && userPwd.length() < 16) {
                        if (Validator.isPassword(userPwd)) { //密码检测
                            if(privacyPolicyCk.isChecked()) {
                                showCustomLoading();
                            String phone = EtPhoneNumber.getText().toString().trim();
                            String code = registerNewEtAutoNumber.getText().toString().trim();
                            String areaCode = quHao.getText().toString().trim();
                            String invite = registerNewInvite.getText().toString().trim();
                            // Only the lowercase hex MD5 of the password is sent, never the raw
                            // text.
                            String pwd = MD5.md5(userPwd).toLowerCase();
                            registerUserPresenter.register(phone, pwd, code, areaCode, invite, 1);
                            }else {
                                ToastUtils.showSingleToast(getString(R.string.register_please_check_privacy_policy));
                            }
                        } else {
                            ToastUtils.showSingleToast("密码格式有误,请重新设置");
                        }
                    } else {
                        ToastUtils.showSingleToast("密码需为：6-15个字母或数字");
                    }
                } else {
                    ToastUtils.showSingleToast("信息填写不完整");
                }
                break;
            case R.id.quhao://显示区号
                GuoHaoDialogView guoHaoDialogView = new GuoHaoDialogView(this);
                // The dialog's callback writes the chosen area code into quHao, which register
                // later reads.
                guoHaoDialogView.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String text) {
                        quHao.setText(text);
                    }
                });
                guoHaoDialogView.showDialog();
                break;
            case R.id.register_new_yaoqingma://显示邀请码说明
                    new DialogHintView(context).showDialog();
                break;
            default:
                break;
        }
    }

    private void setTimer() {
        // Started only from verfiyCodeSuc, so the countdown begins only after the server confirms
        // the code was sent.
        scheduleUtil.scheduleTime(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer posts to handler after the screen closes.
        scheduleUtil.stopScheduleTime();
    }

    @Override
    public void userSuccess(User user, int loginWay) {
            ToastUtils.showSingleToast("注册成功");
            ReaderApplication.user = user;
            // Existing rows are cleared before inserting, so the stored user and login record
            // always belong to this registration.
            userDao.deleteAll();
            loginWayDao.deleteAll();
            LoginWay loginWay2 = new LoginWay();
            loginWay2.setUsername(EtPhoneNumber.getText().toString().trim());
            // The saved login record holds the MD5 of the trimmed password field, not the raw
            // password.
            loginWay2.setPassword(MD5.md5(EtPwd.getText().toString().trim()));
            loginWay2.setLoginWay(1);
            userDao.insertOrReplace(user);
            loginWayDao.insertOrReplace(loginWay2);
            SpUtil.getInstance().putString("token",user.getAccessToken());
            // Other open activities are closed before the login-type setup and observer
            // notifications.
            ReaderApplication.closeAll();
            disCustomLoading();
            getactivity(AppBean.type_login);
            ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", user.getUserid());
            ObservableManager.newInstance().notify("AccountFragment",
                    "PerfectDataActivity");
            // If the main screen still exists, only PerfectDataActivity is closed; otherwise the
            // main screen is started anew.
            if (ReaderApplication.isActivityExist(MainActivity.class)) {
              ReaderApplication.colseActivity(PerfectDataActivity.class);
            }else {
                context.startActivity(new Intent(context,MainActivity.class));
            }
            finish();
    }

    @Override
    public void userFail(String error) {
        ToastUtils.showSingleToast(error);
        // The loading shown at submit is dismissed so the user can correct the form and retry.
        disCustomLoading();
    }

    @Override
    public void verfiyCodeSuc(String sucess) {
        setTimer();
        ToastUtils.showSingleToast("验证码发送成功,请注意查收短信");
    }

    @Override
    public void verfiyCodeFul(String failure) {
        ToastUtils.showSingleToast(failure);
    }
}
