/*
 * Binds a phone number to an account in two steps: first it requests an SMS code for an
 * 11-character number, then it sends the number, code, area code and invite code to the presenter.
 * The account id comes from a User passed in the intent, or else from ReaderApplication.user; with
 * neither, no request is made. PhoneUpdatePersenter answers through the PhoneUpdateView callbacks.
 * A sent code starts a ScheduleUtil countdown that drives the code button through the Handler,
 * failures re-enable the button, and a successful bind notifies LoginActivity's observer and
 * closes the screen. The invite code row is shown only when a non-empty newuser extra is present.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.dialogView.DialogHintView;
import com.zaldevex.literature.dialogView.GuoHaoDialogView;
import com.zaldevex.literature.interfaceView.PhoneUpdateView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.PhoneUpdatePersenter;
import com.zaldevex.literature.util.ScheduleUtil;
import com.zaldevex.literature.util.ToastUtils;

@SuppressLint("WrongConstant")
public class PhoneUpdateActivity extends BaseAppActivity implements PhoneUpdateView {
    /**
     * Marker from the intent; only its emptiness is checked, in initGone.
     */
    private String newuser;
    /**
     * Account passed in the intent; when non-null it supplies the user id and is sent to
     * LoginActivity after a successful bind.
     */
    private User user = null;
    @BindView(R.id.phone_update_rl_back)
    RelativeLayout RlBack;
    private ScheduleUtil scheduleUtil; //定时器

    @BindView(R.id.phone_update_et_phoneNumber)
    EditText EtPhoneNumber;

    @BindView(R.id.phone_update_et_autoNumber)
    EditText EtAutoNumber;

    @BindView(R.id.email_sign_in_button)
    Button sendButton;

    @BindView(R.id.phone_update_tv_auto)
    TextView TvAuto;

    @BindView(R.id.quhao)//区号
            TextView quhaoTv;

    @BindView(R.id.register_new_invite)//邀请码
            EditText yaoqingma;

    @BindView(R.id.register_new_yaoqingma)//邀请码说明
            TextView yaoqingmaTv;

    @BindView(R.id.yaoqingmaRl)  //newuser 为空时隐藏
            RelativeLayout yaoqingmaRl;
    @BindView(R.id.view3) //newuser 为空时隐藏
            View view3;

    private PhoneUpdatePersenter updatePersenter;
    private String phoneNum;
    /**
     * Forwarded unchanged to LoginActivity's observer; it is 99 when the intent has no loginType
     * extra.
     */
    private int loginType;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_update);
        disPgsLoading();
        ButterKnife.bind(this);
        // The activity itself is the view that the presenter reports back to.
        updatePersenter = new PhoneUpdatePersenter(this);
        scheduleUtil = new ScheduleUtil();
        newuser = getIntent().getStringExtra("newuser");
        user = (User) getIntent().getSerializableExtra("user");
        newuser = getIntent().getStringExtra("newuser");
        loginType = getIntent().getIntExtra("loginType", 99);
        initGone();
    }

    private void initGone() {
        if (TextUtils.isEmpty(newuser)) {
            yaoqingmaRl.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        } else {
            yaoqingmaRl.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.phone_update_rl_back, R.id.phone_update_tv_auto, R.id.email_sign_in_button, R.id.quhao, R.id.register_new_yaoqingma})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_update_rl_back:
                finish();
                break;
            case R.id.register_new_yaoqingma://邀请码说明
                new DialogHintView(context).showDialog();
                break;
            case R.id.quhao://选择区号
                GuoHaoDialogView dialogView = new GuoHaoDialogView(PhoneUpdateActivity.this);
                dialogView.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String s) {
                        quhaoTv.setText(s);
                    }
                });
                dialogView.showDialog();
                break;
            case R.id.email_sign_in_button://绑定
                // The number and the code must be non-blank after trimming; the invite code is
                // sent untrimmed and may be empty.
                if (!TextUtils.isEmpty(EtPhoneNumber.getText().toString().trim()) &&
                        !TextUtils.isEmpty(EtAutoNumber.getText().toString().trim())) {
                    addAcctorList("bindingphone_bindbuttonclick");
                    String code = EtAutoNumber.getText().toString().trim();
                    String phoneNumber = EtPhoneNumber.getText().toString().trim();
                    String quiho = quhaoTv.getText().toString().trim();
                    String yaoqingma1 = yaoqingma.getText().toString();
                    // User id resolution: the intent's user wins, then ReaderApplication.user; 0
                    // means neither is available, so the bind is refused with a toast.
                    int userid = 0;
                    if (user == null) {
                        if (ReaderApplication.user != null)
                            userid = ReaderApplication.user.getUserid();
                    } else {
                        userid = user.getUserid();
                    }
                    if (userid != 0) {
                        updatePersenter.getbindUserPhone(phoneNumber, code, quiho, yaoqingma1, userid);
                    } else {
                        ToastUtils.showSingleToast("信息有误");
                    }
                } else {
                    ToastUtils.showSingleToast("请您填写正确信息");
                }
                break;
            case R.id.phone_update_tv_auto:
                addAcctorList("bindingphone_getverifycode");
                if (TextUtils.isEmpty(EtPhoneNumber.getText().toString().trim())) {
                    ToastUtils.showSingleToast("手机号不能为空");
                    return;
                }
                // Only the length is checked, so exactly 11 characters passes even with
                // non-digits, and the chosen area code does not change this rule.
                if (EtPhoneNumber.getText().toString().trim().length() == 11) {
                    //发送短信
                    phoneNum = EtPhoneNumber.getText().toString().trim();
                    // Disabled before the request so the code cannot be requested twice;
                    // sendBindPhoneCodeFul, Error and the no-user branch below re-enable it, while
                    // success keeps it disabled for the countdown.
                    TvAuto.setEnabled(false);
                    int userid = 0;
                    if (user == null) {
                        if (ReaderApplication.user != null)
                            userid = ReaderApplication.user.getUserid();
                    } else {
                        userid = user.getUserid();
                    }
                    if (userid != 0) {
                        updatePersenter.getVerfiyCode(phoneNum, userid);
                    } else {
                        TvAuto.setEnabled(true);
                        ToastUtils.showSingleToast("信息有误");
                    }
                } else {
                    ToastUtils.showSingleToast("手机号格式错误,请重新输入...");
                }
                break;
        }
    }

    /**
     * Receives countdown messages from ScheduleUtil: what 1 shows the remaining count from arg1
     * with the button disabled, and what 2 restores the button text and enables it; other codes
     * are ignored. Built without a Looper argument, it handles messages on the thread that creates
     * the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://显示倒计时
                    TvAuto.setEnabled(false);
                    TvAuto.setText("" + msg.arg1);
                    break;
                case 2://重新等待发送
                    TvAuto.setClickable(true);
                    TvAuto.setEnabled(true);
                    TvAuto.setText("获取验证码");
                    break;
            }
        }
    };

    private void setTimer() {
        scheduleUtil.scheduleTime(handler);
    }


    @Override
    public void sendBindPhoneCodeSuc(String msg) {
        // The server message is not shown; a fixed text is used instead, and the button stays
        // disabled until the timer sends what 2.
        TvAuto.setEnabled(false);
        setTimer();
        ToastUtils.showSingleToast("验证码发送成功,请注意查收短信");
    }

    @Override
    public void sendBindPhoneCodeFul(String msg) {
        TvAuto.setEnabled(true);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String msg) {
        TvAuto.setEnabled(true);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void bindUserPhone(String msg) {
        // Only a user supplied by the intent is pushed to LoginActivity, keyed "LoginActivity" and
        // "updateUser" with the received loginType; a bind for ReaderApplication.user notifies no
        // observer.
        if (user != null)//通知登录页更新用户
            ObservableManager.newInstance().notify("LoginActivity", "updateUser", user, loginType);
        ToastUtils.showSingleToast(msg);
        finish();
    }
}
