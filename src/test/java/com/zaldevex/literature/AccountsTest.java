/*
 * Robolectric tests for account flows: password and SMS login, registration with profile
 * completion or skip, password reset, binding another phone, profile editing, and third-party
 * login that is not available. SMS codes come from codeSentTo, which captures System.out while a
 * send action runs and reads the code from the printed line "SMS code for <phone>: <digits>".
 * Before each test, ReaderApplication.activityList is cleared and observers under five
 * ObservableManager keys are removed, because both are static state shared by every test in one
 * JVM. Tests check toasts, started screens, ReaderApplication.user, the token in SpUtil, and
 * LoginWay and User rows stored through DaoDbHelper.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldevex.literature.activity.FindPasswordActivity;
import com.zaldevex.literature.activity.LinkLabelActivity;
import com.zaldevex.literature.activity.LoginAccountActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.PerfectDataActivity;
import com.zaldevex.literature.activity.PhoneUpdateActivity;
import com.zaldevex.literature.activity.RegistersActivity;
import com.zaldevex.literature.activity.UpdateInfoActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.loadding.CustomDialog;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsTest extends AppTestBase {

    /** Screens left open by earlier tests in this JVM would stand for running screens and be told of logins. */
    @Before
    public void noOpenScreens() {
        ReaderApplication.activityList.clear();
        // Only these five keys are removed; an observer an earlier test registered under any other
        // key stays.
        for (String key : new String[]{"ReadActivity", "CartoonActivity", "BookShelfFragment", "AccountFragment", "LoginActivity"}) {
            ObservableManager.newInstance().removeObserver(key);
        }
    }

    @Test
    public void logInWithPasswordOrSmsCode() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tab_account);
        LoginAccountActivity account = next(LoginAccountActivity.class);
        type(account, R.id.phone, "13800000001");
        type(account, R.id.password, "reader999");
        click(account, R.id.email_sign_in_button);
        // A wrong password only toasts, and the test stays on the account screen to retry.
        waitFor(() -> "账号或密码错误".equals(lastToast()), 15000);
        type(account, R.id.password, "reader123");
        List<Object> told = new ArrayList<>();
        // The observer records args[1] of each notification under the bookshelf key. The assert
        // after login requires exactly one notification, carrying the new user's id.
        ObservableManager.newInstance().registerObserver("BookShelfFragment", args -> told.add(args[1]));
        click(account, R.id.email_sign_in_button);
        next(LinkLabelActivity.class);
        // Removing it straight away keeps later logins from adding to this test's list.
        ObservableManager.newInstance().removeObserver("BookShelfFragment");
        assertEquals(List.of(ReaderApplication.user.getUserid()), told);
        // get(0) reads the first stored row and fails with IndexOutOfBoundsException if none was
        // saved.
        User user = DaoDbHelper.getInstance().getSession().getUserDao().loadAll().get(0);
        assertEquals("13800000001", ReaderApplication.user.getBindphone());
        assertEquals(user.getAccessToken(), SpUtil.getInstance().getString("token", ""));
        LoginWay way = DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().get(0);
        assertEquals("13800000001", way.getUsername());
        assertEquals(MD5.md5("reader123"), way.getPassword()); // not the typed password

        // Clearing the global user makes the SMS login start as a guest.
        ReaderApplication.user = null;
        LoginActivity sms = start(LoginActivity.class, null);
        type(sms, R.id.phone_update_et_phoneNumber, "13800000002");
        type(sms, R.id.phone_update_et_autoNumber, codeSentTo("13800000002", () -> click(sms, R.id.phone_update_tv_auto)));
        click(sms, R.id.email_sign_in_button);
        // Login by code is refused until the agreement box is checked.
        assertEquals("请阅读用户协议", lastToast());
        ((CheckBox) sms.findViewById(R.id.login_cb)).setChecked(true);
        click(sms, R.id.email_sign_in_button);
        next(LinkLabelActivity.class);
        assertEquals("13800000002", ReaderApplication.user.getBindphone());
        // After the SMS login, the first LoginWay row holds the second phone.
        assertEquals("13800000002", DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().get(0).getUsername());
    }

    @Test
    public void leavingThePasswordLoginBeforeItsAnswerThenLoggingInAgain() {
        // A user who leaves the sign-in screen while it is signing in gets no crash when the answer comes, and can sign in again.
        ActivityController<LoginAccountActivity> left = Robolectric.buildActivity(LoginAccountActivity.class).setup();
        type(left.get(), R.id.phone, "13800000001");
        type(left.get(), R.id.password, "reader123");
        // The first login is sent, then its screen is paused, stopped and destroyed before the
        // test waits for anything.
        left.get().findViewById(R.id.email_sign_in_button).performClick();
        left.pause().stop().destroy();
        LoginAccountActivity account = start(LoginAccountActivity.class, null);
        type(account, R.id.phone, "13800000001");
        type(account, R.id.password, "reader123");
        click(account, R.id.email_sign_in_button);
        next(LinkLabelActivity.class);
        assertEquals("13800000001", ReaderApplication.user.getBindphone());
    }

    @Test
    public void aCodeThatWasNotSentCanBeAskedForAgainAtOnce() {
        // Offline, or with the server out of reach, "get code" sends nothing, so it must not lock the button for 60 s.
        LoginActivity sms = start(LoginActivity.class, null);
        type(sms, R.id.phone_update_et_phoneNumber, "13800000002");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, each click only toasts, so two clicks in a row must both be
        // accepted.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(sms, R.id.phone_update_tv_auto);
        click(sms, R.id.phone_update_tv_auto);
        assertEquals("请检查网络是否链接", lastToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        String yuming = SpUtil.getInstance().getString("yuming", "");
        // Pointing "yuming" at port 1 on localhost makes the send fail. The toast count is saved
        // so the wait needs a new toast and the button back at its initial label.
        SpUtil.getInstance().putString("yuming", "http://127.0.0.1:1");
        int toasts = ShadowToast.shownToastCount();
        click(sms, R.id.phone_update_tv_auto);
        waitFor(() -> ShadowToast.shownToastCount() > toasts && "获取验证码".equals(text(sms, R.id.phone_update_tv_auto)), 15000);
        assertEquals("请检查网络是否链接", lastToast());
        // The saved "yuming" value is restored so later sends reach the server. The final send
        // then proves the button can be used at once.
        SpUtil.getInstance().putString("yuming", yuming);
        codeSentTo("13800000002", () -> click(sms, R.id.phone_update_tv_auto));
    }

    @Test
    public void registerByPhoneThenCompleteOrSkipProfile() throws Exception {
        // The invite code of an existing account is entered during registration below.
        String invite = login("13800000001").getInviteCode();
        ReaderApplication.user = null;
        // A guest from the bookshelf's sign-in: the registration's notice opens the profile screen
        // through the account tab, though it was never opened.
        ReaderApplication.activityList.clear();
        LaunchTest.newShelf();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Registration starts from the bookshelf's sign-in button on a newly built MainActivity.
        click(main.get(), R.id.tv_sign);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.register);
        RegistersActivity reg = next(RegistersActivity.class);
        click(reg, R.id.quhao);
        // performItemClick(1) picks the second area code, which the test expects to be "+852".
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.guohao_lv)).performItemClick(1);
        assertEquals("+852", text(reg, R.id.quhao));
        click(reg, R.id.register_new_yaoqingma);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // The invite hint dialog must close when its button is clicked.
        hint.findViewById(R.id.hint_tv_know).performClick();
        assertFalse(hint.isShowing());
        type(reg, R.id.register_new_et_phoneNumber, "13712340001");
        String code = codeSentTo("13712340001", () -> click(reg, R.id.register_new_tv_auto));
        waitFor(() -> "验证码发送成功,请注意查收短信".equals(lastToast()), 15000);
        type(reg, R.id.register_new_et_autoNumber, code);
        // The password checks run in order: "abc12" fails on length (5 characters), "abc_123"
        // fails on format, and "abc123" passes. After that the privacy box is checked.
        type(reg, R.id.register_new_et_pwd, "abc12");
        click(reg, R.id.email_sign_in_button);
        assertEquals("密码需为：6-15个字母或数字", lastToast());
        type(reg, R.id.register_new_et_pwd, "abc_123");
        click(reg, R.id.email_sign_in_button);
        assertEquals("密码格式有误,请重新设置", lastToast());
        type(reg, R.id.register_new_et_pwd, "abc123");
        click(reg, R.id.email_sign_in_button);
        assertEquals("请先阅读并同意隐私政策", lastToast());
        ((CheckBox) reg.findViewById(R.id.register_privacy_policy)).setChecked(true);
        type(reg, R.id.register_new_invite, invite);
        click(reg, R.id.email_sign_in_button);
        // Registration must open PerfectDataActivity and finish the MainActivity that led to it;
        // the test then destroys it.
        PerfectDataActivity perfect = next(PerfectDataActivity.class);
        assertEquals("注册成功", lastToast());
        assertTrue(main.get().isFinishing());
        main.destroy();
        assertEquals("13712340001", ReaderApplication.user.getBindphone());
        // The stored LoginWay password is the MD5 of the password typed at registration.
        assertEquals(MD5.md5("abc123"), DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().get(0).getPassword());
        assertEquals("10", ReaderApplication.user.getRemain2());
        type(perfect, R.id.titleName, "夜读人");
        ((CompoundButton) perfect.findViewById(R.id.checkbox_nv)).setChecked(true);
        ((ViewGroup) perfect.findViewById(R.id.myflowLayout)).getChildAt(2).performClick();
        click(perfect, R.id.email_sign_in_button);
        waitFor(() -> "修改成功".equals(lastToast()), 15000);
        // Saving the profile must ask for MainActivity.
        askedFor(MainActivity.class);
        assertEquals("夜读人", ReaderApplication.user.getUsername());
        UpdateInfoActivity info = start(UpdateInfoActivity.class, null);
        waitFor(() -> text(info, R.id.et_user_nick).equals("夜读人"), 15000);
        assertEquals("女", text(info, R.id.tv_gender));
        assertEquals("90后", text(info, R.id.tv_age));

        ReaderApplication.activityList.clear(); // the finished screens are gone by now, as on a device
        ActivityController<MainActivity> main2 = Robolectric.buildActivity(MainActivity.class).setup();
        click(main2.get(), R.id.main_tab_zhanghu);
        RegistersActivity reg2 = start(RegistersActivity.class, null);
        type(reg2, R.id.register_new_et_phoneNumber, "13712340002");
        code = codeSentTo("13712340002", () -> click(reg2, R.id.register_new_tv_auto));
        waitFor(() -> "验证码发送成功,请注意查收短信".equals(lastToast()), 15000);
        // Prefixing "9" makes the typed code wrong, so registration must fail with the code error
        // toast.
        type(reg2, R.id.register_new_et_autoNumber, "9" + code);
        type(reg2, R.id.register_new_et_pwd, "abc456");
        ((CheckBox) reg2.findViewById(R.id.register_privacy_policy)).setChecked(true);
        click(reg2, R.id.email_sign_in_button);
        waitFor(() -> "验证码错误".equals(lastToast()), 15000);
        type(reg2, R.id.register_new_et_autoNumber, code);
        click(reg2, R.id.email_sign_in_button);
        PerfectDataActivity skip = next(PerfectDataActivity.class);
        assertEquals("13712340002", ReaderApplication.user.getBindphone());
        main2.destroy();
        // Skipping the profile only toasts a reminder and asks for MainActivity.
        click(skip, R.id.tiaoguo);
        assertEquals("您可到个人中心完善资料哦", lastToast());
        askedFor(MainActivity.class);
    }

    @Test
    public void resetForgottenPassword() {
        String phone = registerNew().getBindphone();
        ReaderApplication.user = null;
        LoginAccountActivity account = start(LoginAccountActivity.class, null);
        click(account, R.id.login_problem);
        FindPasswordActivity find = next(FindPasswordActivity.class);
        // An unregistered number is refused before any code is sent.
        type(find, R.id.username, "13712349999");
        click(find, R.id.btn_getVerifyCode);
        waitFor(() -> "该手机号未注册".equals(lastToast()), 15000);
        type(find, R.id.username, phone);
        type(find, R.id.phone_verify_num, codeSentTo(phone, () -> click(find, R.id.btn_getVerifyCode)));
        waitFor(() -> "验证码已发送".equals(lastToast()), 15000);
        // "new_pw" has six characters yet is refused, so the check covers more than its length.
        type(find, R.id.confirm_passowrd, "new_pw");
        click(find, R.id.complete);
        assertEquals("密码只能有5-15个字符组成.", lastToast());
        type(find, R.id.confirm_passowrd, "newpw456");
        click(find, R.id.complete);
        waitFor(find::isFinishing, 15000);
        assertEquals("密码已重置，请重新登录", lastToast());

        // The account screen was left open under the reset screen and is reused. The old password
        // must fail and the new one must succeed.
        type(account, R.id.phone, phone);
        type(account, R.id.password, "reader123");
        click(account, R.id.email_sign_in_button);
        waitFor(() -> "账号或密码错误".equals(lastToast()), 15000);
        type(account, R.id.password, "newpw456");
        click(account, R.id.email_sign_in_button);
        waitFor(() -> ReaderApplication.user != null, 15000);
        assertEquals(phone, ReaderApplication.user.getBindphone());

        // The password is reset back to "reader123", and the final check logs in with that phone.
        ReaderApplication.user = null;
        FindPasswordActivity again = start(FindPasswordActivity.class, null);
        type(again, R.id.username, phone);
        type(again, R.id.phone_verify_num, codeSentTo(phone, () -> click(again, R.id.btn_getVerifyCode)));
        type(again, R.id.confirm_passowrd, "reader123");
        click(again, R.id.complete);
        waitFor(again::isFinishing, 15000);
        assertEquals(phone, login(phone).getBindphone());
    }

    @Test
    public void bindAnotherPhone() {
        registerNew();
        PhoneUpdateActivity bind = start(PhoneUpdateActivity.class, null);
        // The invite-code row is hidden on the bind screen.
        assertFalse(bind.findViewById(R.id.yaoqingmaRl).isShown());
        type(bind, R.id.phone_update_et_phoneNumber, "13800000002");
        type(bind, R.id.phone_update_et_autoNumber, codeSentTo("13800000002", () -> click(bind, R.id.phone_update_tv_auto)));
        waitFor(() -> "验证码发送成功,请注意查收短信".equals(lastToast()), 15000);
        click(bind, R.id.email_sign_in_button);
        // A phone that is already bound to another account is refused.
        waitFor(() -> "该手机号已绑定其他账号".equals(lastToast()), 15000);
        // Idling the main looper for 61 seconds lets the 60-second resend countdown run out, so
        // the button shows its initial label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(bind, R.id.phone_update_tv_auto));
        type(bind, R.id.phone_update_et_phoneNumber, "13712340022");
        type(bind, R.id.phone_update_et_autoNumber, codeSentTo("13712340022", () -> click(bind, R.id.phone_update_tv_auto)));
        waitFor(() -> "验证码发送成功,请注意查收短信".equals(lastToast()), 15000);
        click(bind, R.id.email_sign_in_button);
        waitFor(bind::isFinishing, 15000);
        assertEquals("绑定成功", lastToast());
        UpdateInfoActivity info = start(UpdateInfoActivity.class, null);
        waitFor(() -> text(info, R.id.tv_phone_number).equals("13712340022"), 15000);

        // A second bind on the same account must succeed too, and login with the newest phone must
        // return it as the bound phone.
        PhoneUpdateActivity again = start(PhoneUpdateActivity.class, null);
        type(again, R.id.phone_update_et_phoneNumber, "13712340023");
        type(again, R.id.phone_update_et_autoNumber, codeSentTo("13712340023", () -> click(again, R.id.phone_update_tv_auto)));
        click(again, R.id.email_sign_in_button);
        waitFor(again::isFinishing, 15000);
        assertEquals("13712340023", login("13712340023").getBindphone());
    }

    @Test
    public void editProfile() throws IOException {
        String name = registerNew().getUsername();
        UpdateInfoActivity info = start(UpdateInfoActivity.class, null);
        waitFor(() -> text(info, R.id.et_user_nick).equals(name), 15000);
        // After cancel, saving must fail with the nickname rule toast.
        click(info, R.id.btn_cancle);
        click(info, R.id.submit_save);
        assertEquals("请输入2-15个字符的昵称～", lastToast());
        type(info, R.id.et_user_nick, "书海行舟");
        click(info, R.id.rl_bound_Gender);
        // The gender dialog's select_photo button is the one that sets "女".
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        assertEquals("女", text(info, R.id.tv_gender));
        click(info, R.id.rl_bound_age);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_myflowLayout)).getChildAt(3).performClick();
        assertEquals("85后", text(info, R.id.tv_age));
        click(info, R.id.rl_bound_ReadLink);
        // Children 1 and 4 are chosen, so two tags show when the profile is reopened.
        ViewGroup labels = ShadowDialog.getLatestDialog().findViewById(R.id.tabLayout_man);
        labels.getChildAt(1).performClick();
        labels.getChildAt(4).performClick();
        click(info, R.id.submit_save);
        waitFor(() -> "修改成功".equals(lastToast()), 15000);
        assertTrue(info.isFinishing());
        assertEquals("书海行舟", ReaderApplication.user.getUsername());

        UpdateInfoActivity avatar = start(UpdateInfoActivity.class, null);
        waitFor(() -> text(avatar, R.id.et_user_nick).equals("书海行舟"), 15000);
        assertEquals("女", text(avatar, R.id.tv_gender));
        assertEquals("85后", text(avatar, R.id.tv_age));
        ViewGroup tags = avatar.findViewById(R.id.tagFlowLayout);
        assertEquals(2, tags.getChildCount());
        // The avatar is changed together with a new name, and both must still be on the account at
        // the next login.
        click(avatar, R.id.user_circle_iv);
        pickPhoto(avatar);
        // A new name saved with the picture is kept too.
        type(avatar, R.id.et_user_nick, "舟上读书人");
        click(avatar, R.id.submit_save);
        waitFor(() -> "头像已更新".equals(lastToast()), 15000);
        String logo = ReaderApplication.user.getLogo();
        assertTrue(logo.contains("/img/avatar?n="));
        // A new login finds the new picture and name on the account.
        User again = login(ReaderApplication.user.getBindphone());
        assertEquals(logo, again.getLogo());
        assertEquals("舟上读书人", again.getUsername());
    }

    @Test
    public void completingTheProfileWithAPictureKeepsTheNameAndTheFirstAgeBand() throws IOException {
        registerNew();
        PerfectDataActivity perfect = start(PerfectDataActivity.class, null);
        type(perfect, R.id.titleName, "灯下客");
        click(perfect, R.id.perfectData_civ);
        pickPhoto(perfect);
        click(perfect, R.id.email_sign_in_button);
        waitFor(() -> "头像已更新".equals(lastToast()), 15000);
        UpdateInfoActivity info = start(UpdateInfoActivity.class, null);
        waitFor(() -> text(info, R.id.et_user_nick).equals("灯下客"), 15000);
        // No age is chosen here, so the profile must show the first band, "00后".
        assertEquals("00后", text(info, R.id.tv_age));
    }

    /** Picks a new photo from the album in the open photo dialog of the screen. */
    private static void pickPhoto(Activity screen) throws IOException {
        // The dialog's select_photo button must start an ACTION_PICK intent for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 300 by 300 PNG is written so the screen receives an image it can decode.
            android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's URI is delivered as the result of that same pick intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void otherPlatformsAreNotAvailable() {
        // The WeChat tab is refused until the agreement box is checked. After that the error must
        // be toasted and no CustomDialog may stay showing.
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tab_wechat);
        assertEquals("请阅读用户协议", lastToast());
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        click(login, R.id.tab_wechat);
        waitFor(() -> "caught error: Wechat 登录在此不可用".equals(lastToast()), 15000);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof CustomDialog && dialog.isShowing());
        }
        click(login, R.id.tab_account);
        next(LoginAccountActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code the server sends to the phone when send runs (the stand-in writes its SMS to the log). */
    private static String codeSentTo(String phone, Runnable send) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The capturing stream flushes on each println, so printed lines reach the buffer while
        // the wait is still checking.
        System.setOut(new PrintStream(log, true));
        try {
            send.run();
            Pattern pattern = Pattern.compile("SMS code for " + phone + ": (\\d+)");
            // The one-element array lets the lambda hand the successful Matcher out for group(1).
            Matcher[] m = new Matcher[1];
            // The whole log is searched from the start on each check. The first line for this
            // phone since capture began wins, so each call begins with an empty buffer.
            waitFor(() -> (m[0] = pattern.matcher(log.toString())).find(), 15000);
            return m[0].group(1);
        } finally {
            // System.out is restored even when the wait times out or send throws.
            System.setOut(out);
        }
    }
}
