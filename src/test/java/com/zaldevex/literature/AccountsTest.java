package com.zaldevex.literature;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zaldevex.literature.activity.LinkLabelActivity;
import com.zaldevex.literature.activity.LoginAccountActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;

public class AccountsTest extends AppTestBase {

    @Test
    public void logInWithPasswordOrSmsCode() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tab_account);
        LoginAccountActivity account = next(LoginAccountActivity.class);
        type(account, R.id.phone, "13800000001");
        type(account, R.id.password, "reader999");
        click(account, R.id.email_sign_in_button);
        waitFor(() -> "账号或密码错误".equals(lastToast()), 10000);
        type(account, R.id.password, "reader123");
        click(account, R.id.email_sign_in_button);
        next(LinkLabelActivity.class);
        User user = DaoDbHelper.getInstance().getSession().getUserDao().loadAll().get(0);
        assertEquals("13800000001", ReaderApplication.user.getBindphone());
        assertEquals(user.getAccessToken(), SpUtil.getInstance().getString("token", ""));
        LoginWay way = DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().get(0);
        assertEquals("13800000001", way.getUsername());

        ReaderApplication.user = null;
        LoginActivity sms = start(LoginActivity.class, null);
        type(sms, R.id.phone_update_et_phoneNumber, "13800000002");
        type(sms, R.id.phone_update_et_autoNumber, smsCode("13800000002", () -> click(sms, R.id.phone_update_tv_auto)));
        click(sms, R.id.email_sign_in_button);
        assertEquals("请阅读用户协议", lastToast());
        ((CheckBox) sms.findViewById(R.id.login_cb)).setChecked(true);
        click(sms, R.id.email_sign_in_button);
        next(LinkLabelActivity.class);
        assertEquals("13800000002", ReaderApplication.user.getBindphone());
        assertEquals("13800000002", DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().get(0).getUsername());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code the server sends to the phone when send runs (the stand-in writes its SMS to the log). */
    private static String smsCode(String phone, Runnable send) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            send.run();
            Pattern pattern = Pattern.compile("SMS code for " + phone + ": (\\d+)");
            Matcher[] m = new Matcher[1];
            waitFor(() -> (m[0] = pattern.matcher(log.toString())).find(), 10000);
            return m[0].group(1);
        } finally {
            System.setOut(out);
        }
    }
}
