/*
 * Password reset screen: the user enters a phone number and asks FindPassPresenter to send a
 * verify code. The user then submits the phone, the code, the new password and the quhao text.
 * Only sendVerifySuccess starts the countdown through ScheduleUtil. The countdown drives the
 * handler, which disables the code button and shows the count until it is re-enabled. The
 * IFindPasswordView callbacks handle results, and setSuccess shows a toast and closes the screen.
 * The "403" extra changes how the back key and back button leave.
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
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.interfaceView.IFindPasswordView;
import com.zaldevex.literature.presenter.FindPassPresenter;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.ScheduleUtil;
import com.zaldevex.literature.util.SystemBarTintFactory;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("WrongConstant")
public class FindPasswordActivity extends BaseAppActivity implements View.OnClickListener, IFindPasswordView {

    private TextView btn_getVerifyCode;
    private EditText phone_verify_num;
    private Button complete;
    private EditText username;

    private EditText confirm_passowrd;
    private ImageView confirm_passowrd_look_image;

    private boolean isPassword2Show = false;
    private FindPassPresenter findPassPresenter;
    private ScheduleUtil scheduleUtil;

    /**
     * Read from the "403" intent extra; when it equals "403", leaving calls
     * ReaderApplication.closeMainAll with MainActivity instead of finish.
     */
    private String moreLogin;
    private LinearLayout layoutNewLl;
    private TextView quhao;
    private TextView anyeComplete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarTintFactory.getInstance().initSystemBarTint(this, R.color.transparent);
        setContentView(R.layout.forget_password_layout_new_didi);

        moreLogin = getIntent().getStringExtra("403");

        findPassPresenter = new FindPassPresenter(this);
        scheduleUtil = new ScheduleUtil();

        disPgsLoading();
        // Must run after setContentView, since it finds every view in that layout.
        initview();
    }

    /**
     * 初始化控件
     */
    private void initview() {
        layoutNewLl = (LinearLayout) findViewById(R.id.layout_new_ll);
        layoutNewLl.setOnClickListener(this);
        quhao = (TextView) findViewById(R.id.quhao);
        username = (EditText) findViewById(R.id.username);
        phone_verify_num = (EditText) findViewById(R.id.phone_verify_num);
        btn_getVerifyCode = (TextView) findViewById(R.id.btn_getVerifyCode);
        confirm_passowrd = (EditText) findViewById(R.id.confirm_passowrd);

        btn_getVerifyCode.setOnClickListener(this);
        complete = (Button) findViewById(R.id.complete);
        anyeComplete = (TextView) findViewById(R.id.anye_complete);
        anyeComplete.setOnClickListener(this);
        complete.setOnClickListener(this);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishMainActivity();
            }
        });
        confirm_passowrd_look_image = (ImageView) findViewById(R.id.confirm_passowrd_look_image);
        confirm_passowrd_look_image.setOnClickListener(this);

        // anye_complete shares the submit case with complete but starts hidden, leaving complete
        // as the visible submit button.
        anyeComplete.setVisibility(View.GONE);
        complete.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishMainActivity and is then still passed on to the default
        // key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishMainActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishMainActivity() {
        if (!TextUtils.isEmpty(moreLogin) && moreLogin.equals("403")) {
            ReaderApplication.closeMainAll(MainActivity.class);
        } else {
            finish();
        }
    }

    /**
     * 开启倒计时
     */
    private void setTimer() {
        // The countdown reports through handler, so its messages are handled on the thread that
        // created the activity.
        scheduleUtil.scheduleTime(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the schedule keeps countdown messages from reaching the handler after the
        // activity is destroyed.
        scheduleUtil.stopScheduleTime();
    }

    /**
     * 完成
     */
    private void complete() {
        String phone = username.getText().toString();
        String number = phone_verify_num.getText().toString();
        String pass = confirm_passowrd.getText().toString();

        // All three fields must be non-blank and the password must pass Validator.isPassword; each
        // failure shows a toast and sends nothing. The password is hashed with MD5 before it is
        // passed on, and the quhao text is trimmed.
        if (!StringUtils.isBlank(phone) && !StringUtils.isBlank(number) && !StringUtils.isBlank(pass)) {
            if (Validator.isPassword(pass)) {
                String qu = quhao.getText().toString().trim();
                findPassPresenter.findPassword(phone, number, MD5.md5(pass), qu);
            } else {
                ToastUtils.showSingleToast("密码只能有5-15个字符组成.");
            }
        } else {
            ToastUtils.showSingleToast("填入信息不完整");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.anye_complete:
            case R.id.complete:
                complete();
                break;
            case R.id.btn_getVerifyCode:
                // A code request needs a non-blank phone number, trimmed before sending; tapping
                // does not start the countdown itself.
                if (StringUtils.isBlank(username.getText().toString())) {
                    ToastUtils.showSingleToast("请填写手机号");
                } else {
                    findPassPresenter.sendVerifyCode(username.getText().toString().trim());
                }
                break;
            case R.id.confirm_passowrd_look_image:
                // Each tap flips between showing and masking the password and swaps the icon to
                // match. It also puts the cursor back at the end of the text.
                isPassword2Show = !isPassword2Show;
                if (isPassword2Show) {
                    confirm_passowrd_look_image.setImageResource(R.mipmap.register_look_password);
                    confirm_passowrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirm_passowrd.setSelection(confirm_passowrd.getText().toString().length());
                } else {
                    confirm_passowrd_look_image.setImageResource(R.mipmap.register_password_look_icon);
                    confirm_passowrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirm_passowrd.setSelection(confirm_passowrd.getText().toString().length());
                }
                break;
            case R.id.layout_new_ll:
                // Tapping the background layout hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    /**
     * what 1 is a countdown tick: the code button is disabled and shows arg1. what 2 ends the
     * countdown and re-enables the button with its normal label. Other values are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    btn_getVerifyCode.setClickable(false);
                    btn_getVerifyCode.setText(msg.arg1 + "");
                    break;
                case 2:
                    btn_getVerifyCode.setClickable(true);
                    btn_getVerifyCode.setText(getString(R.string.get_verify_code));
                    break;
            }
        }
    };

    @Override
    public void netError(String error) {
        ToastUtils.showSingleToast(error);
    }

    /**
     * Opens LoginActivity and closes this screen.
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Closes only this screen after the success toast, whatever moreLogin holds.
     */
    @Override
    public void setSuccess(String msg) {
        ToastUtils.showSingleToast(msg);
        finish();
    }

    @Override
    public void setFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void sendVerifySuccess(String msg) {
        // The countdown starts from this callback only, so the code button stays clickable until a
        // send is reported as successful.
        setTimer();
        ToastUtils.showSingleToast(msg);
    }

}
