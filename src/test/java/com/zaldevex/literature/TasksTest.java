/*
 * Drives the task centre, the weekly reading plan, invitations, vouchers and the activity web
 * pages under Robolectric, each test starting from a newly registered user. Screens are checked
 * through the texts of their rows, found with inRow and viewWithText and read through button. The
 * web tests act as the page: they call the WebView's client with the URLs its links and bridge
 * script use. They then answer the bridge's JavaScript call through the shadow's last callback, so
 * the app's handlers run as if the page had sent the message.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AwardRankingActivity;
import com.zaldevex.literature.activity.BookRollActivity;
import com.zaldevex.literature.activity.DialogsFirstActivity;
import com.zaldevex.literature.activity.InvitationTianXieActivity;
import com.zaldevex.literature.activity.InviteDetailActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.PlanReadActivity;
import com.zaldevex.literature.activity.ShareActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.activity.TaskDetailsActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookReadContract;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.presenter.ReadPresenter;
import com.zaldevex.literature.util.SpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TasksTest extends AppTestBase {
    /** Daily and activity tasks with their progress; signing in, claiming rewards and the level bar. */
    @Test
    public void taskCentre() {
        registerNew();
        TaskCenterActivity centre = start(TaskCenterActivity.class, null);
        View root = centre.getWindow().getDecorView();
        waitFor(() -> viewWithText(root, "每日签到") != null, 15000);
        assertEquals("Lv1", text(centre, R.id.taskCenter_tv_lv_start));
        assertEquals("Lv2", text(centre, R.id.taskCenter_tv_lv_end));
        // Points needed for the next level: 50 at 0 points, so the 5 from the sign-in reward below
        // leaves 45.
        assertEquals("当前积分: 0,再获取50积分即可升级", text(centre, R.id.taskCenter_tv_des));
        assertEquals("去完成", button(root, "阅读10分钟"));
        // The sign-in row's button first opens the sign-in dialog; once that closes, the same
        // button reads 领取 and claims the reward.
        tap(inRow(root, "每日签到", R.id.adapter_taskCenter_bt));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        assertEquals("获取5张书券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.get_book_coups)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_button));
        waitFor(() -> "领取".equals(button(root, "每日签到")), 15000);
        tap(inRow(root, "每日签到", R.id.adapter_taskCenter_bt));
        waitFor(() -> "已领取".equals(button(root, "每日签到")), 15000);
        // The claim's message comes in a new dialog and is read from its tv_message.
        assertEquals("领取成功，获得5书券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals("当前积分: 5,再获取45积分即可升级", text(centre, R.id.taskCenter_tv_des));

        ((TabLayout) centre.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitFor(() -> viewWithText(root, "绑定手机") != null, 15000);
        assertEquals("0.0%", ((TextView) inRow(root, "邀请好友", R.id.adapter_taskCenter_tv_percent)).getText().toString());
        assertEquals("100.0%", ((TextView) inRow(root, "绑定手机", R.id.adapter_taskCenter_tv_percent)).getText().toString());
        // The row opens TaskDetailsActivity, whose button claims the reward.
        tap(inRow(root, "绑定手机", R.id.rl));
        TaskDetailsActivity details = next(TaskDetailsActivity.class);
        waitFor(() -> "领取".equals(text(details, R.id.email_sign_in_button)), 15000);
        assertEquals("绑定手机号即可领取", text(details, R.id.taskDetails_tv_con));
        click(details, R.id.email_sign_in_button);
        waitFor(() -> "已领取".equals(text(details, R.id.email_sign_in_button)), 15000);
        assertEquals("领取成功，获得20书券", lastToast());
    }

    /** The weekly reading time, its reward list and claiming the reward that was reached. */
    @Test
    public void readingPlan() {
        registerNew();
        // A one-element array, so the proxy's lambda can set it.
        boolean[] sent = new boolean[1];
        // A dynamic proxy acts as the reader view: every call returns null, and only a call to
        // resetStartTime is recorded.
        BookReadContract reader = (BookReadContract) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BookReadContract.class}, (proxy, method, args) -> {
                    sent[0] |= method.getName().equals("resetStartTime");
                    return null;
                });
        // Reports 3600 seconds of reading of book 1001, chapter 1; the proxy's resetStartTime call
        // is waited for as the sign the report went through.
        new ReadPresenter(reader, RuntimeEnvironment.getApplication()).addRecentRead("1001", "1", 3600);
        waitFor(() -> sent[0], 15000);
        TaskCenterActivity centre = start(TaskCenterActivity.class, null);
        ((TabLayout) centre.findViewById(R.id.tablayout)).getTabAt(1).select();
        PlanReadActivity plan = next(PlanReadActivity.class);
        View root = plan.getWindow().getDecorView();
        waitFor(() -> viewWithText(root, "本周阅读60分钟") != null, 15000);
        // 3600 seconds show as 1 hour 0 minutes, enough for the 60-minute goal but not the
        // 180-minute one.
        assertEquals("1小时0分钟", text(plan, R.id.planRead_tv_timelength));
        assertEquals("未达成", button(root, "本周阅读180分钟"));
        tap(inRow(root, "本周阅读60分钟", R.id.adapter_taskCenter_bt));
        waitFor(() -> "已领取".equals(button(root, "本周阅读60分钟")), 15000);
        assertEquals("获得20书券和1张月票", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.get_book_coups)).getText().toString());
        // 180 minus the 60 minutes read leaves 120 for the next reward.
        assertEquals("本周再读120分钟可领取奖励", text(plan, R.id.planRead_tv_msg));
    }

    /** Entering a wrong and then a friend's invite code; the friend sees the invitee and the ranking. */
    @Test
    public void invitations() {
        // Two users: the first is the inviter, and the second, registered last, enters the code.
        User friend = registerNew();
        User me = registerNew();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_tab_zhanghu);
        click(main, R.id.rl_txyqm);
        InvitationTianXieActivity invite = next(InvitationTianXieActivity.class);
        ((EditText) invite.findViewById(R.id.editText)).setText("NOSUCH");
        click(invite, R.id.btn);
        waitFor(() -> "邀请码无效".equals(lastToast()), 15000);
        ((EditText) invite.findViewById(R.id.editText)).setText(friend.getInviteCode());
        click(invite, R.id.btn);
        waitFor(() -> "已领取".equals(text(invite, R.id.btn)), 15000);
        // Accepting the code opens DialogsFirstActivity.
        next(DialogsFirstActivity.class);

        // Switches to the inviter by replacing the app's user and the stored token, so the next
        // screens load the friend's data.
        ReaderApplication.user = friend;
        SpUtil.getInstance().putString("token", friend.getAccessToken());
        InviteDetailActivity detail = start(InviteDetailActivity.class, null);
        waitFor(() -> "1份奖励".equals(text(detail, R.id.inviteShouruMsg)), 15000);
        // The inviter's reward for one invitee is 30.
        assertEquals("30", text(detail, R.id.inviteShouru));
        assertTrue(viewWithText(detail.getWindow().getDecorView(), me.getUsername()) != null);
        AwardRankingActivity ranking = start(AwardRankingActivity.class, null);
        View rankRoot = ranking.getWindow().getDecorView();
        waitFor(() -> viewWithText(rankRoot, friend.getUsername()) != null, 15000);
        assertTrue(viewWithText(rankRoot, "邀请1人") != null);
    }

    /** Redeeming voucher codes (empty, wrong, right) lists the vouchers; the used page is empty. */
    @Test
    public void vouchers() {
        registerNew();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_tab_zhanghu);
        click(main, R.id.book_roll);
        BookRollActivity rolls = next(BookRollActivity.class);
        View root = rolls.getWindow().getDecorView();
        waitFor(() -> viewWithText(root, "您还没有可用书券,快去兑换吧!") != null, 15000);
        click(rolls, R.id.bt_bookroll_convert);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.bt_dialog_ok));
        assertEquals("请输入正确的兑换口令!", lastToast());
        // A wrong code and then the right one, each waiting for a toast that begins with 兑换; the
        // dialog captured after the first click is filled in each time.
        for (String code : new String[]{"XINSHU21", "xinshu20"}) {
            click(rolls, R.id.bt_bookroll_convert);
            ((EditText) dialog.findViewById(R.id.et_dialog_converNumber)).setText(code);
            tap(dialog.findViewById(R.id.bt_dialog_ok));
            waitFor(() -> lastToast().startsWith("兑换"), 15000);
        }
        waitFor(() -> viewWithText(root, "新书礼券") != null, 15000);
        // The redeemed voucher is listed with its value.
        assertEquals("20书券", ((TextView) inRow(root, "新书礼券", R.id.record_tv_value)).getText().toString());
        assertEquals(null, viewWithText(root, "您还没有可用书券,快去兑换吧!"));
        // The used-vouchers view shows its empty notice.
        click(rolls, R.id.yet);
        waitFor(() -> viewWithText(root, "您还没有已使用的书券") != null, 15000);
    }

    /** An activity page opens from its link; its bridge calls reach the app; the pay page stays unpaid. */
    @Test
    public void activityPages() {
        User me = registerNew();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_tab_zhanghu);
        click(main, R.id.rl_yqyj);
        AdvActivity page = next(AdvActivity.class);
        WebView web = webView(page);
        // The invite page's URL, on any port of the local server, ends with this user's id.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:\\d+/activity/invite\\?.*&userid=" + me.getUserid()));
        // The bridge script's load message comes first, before any queued message is read.
        load(web, "wvjbscheme://__BRIDGE_LOADED__");
        bridge(web, "{\"type\":\"otherActivityShare\"}");
        // Each bridge type below asks for its own screen; the share type passes "share" as bookId.
        assertEquals("share", askedFor(ShareActivity.class).getStringExtra("bookId"));
        bridge(web, "{\"type\":\"inviteDetail\"}");
        askedFor(InviteDetailActivity.class);
        bridge(web, "{\"type\":\"inviteTop\"}");
        askedFor(AwardRankingActivity.class);
        bridge(web, "{\"type\":\"loginPhone\"}");
        askedFor(LoginActivity.class);
        bridge(web, "{\"type\":\"lottery\"}");
        // The lottery call answers the page through evaluateJavascript, seen in the last script
        // run.
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains("getLotteryToken"), 15000);

        // insideWebPage asks for a new AdvActivity with the given link, which is built from that
        // intent and set up here.
        bridge(web, "{\"type\":\"insideWebPage\",\"link\":\"pay/payIndexH5\"}");
        ActivityController<AdvActivity> pay = Robolectric.buildActivity(AdvActivity.class, askedFor(AdvActivity.class)).setup();
        WebView payWeb = webView(pay.get());
        assertTrue(shadowOf(payWeb).getLastLoadedUrl().contains("/pay/payIndexH5?"));
        // The page navigates to the wap pay URL with money=6 on the test server's port.
        load(payWeb, "http://127.0.0.1:" + server.getPort() + "/pay/wappay?money=6");
        // Pausing and resuming the page brings the toast for having no paid order, and the page
        // stays open.
        pay.pause().resume();
        waitFor(() -> "没有已支付的订单".equals(lastToast()), 15000);
        assertTrue(!pay.get().isFinishing());
    }

    private static String button(View root, String title) {
        // The text of a task row's button, found by the row's title.
        return ((TextView) inRow(root, title, R.id.adapter_taskCenter_bt)).getText().toString();
    }

    private static WebView webView(Activity adv) {
        // The WebView is the first child of webViewContainer.
        return (WebView) ((android.view.ViewGroup) adv.findViewById(R.id.webViewContainer)).getChildAt(0);
    }

    /** The page navigates to url, as its links and the bridge script do. */
    private static void load(WebView web, String url) {
        // Calls the WebViewClient directly, as a navigation would, so the app's own URL handling
        // runs.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        waitFor(() -> true, 0);
    }

    /** The page sends one "interactive" bridge message, as window.WebViewJavascriptBridge.callHandler does. */
    private static void bridge(WebView web, String data) {
        // The queue URL makes the bridge script ask the page for its messages by evaluating
        // JavaScript.
        load(web, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        ShadowWebView shadow = shadowOf(web);
        // The reply goes to that script's callback; evaluateJavascript hands back a JSON value, so
        // the message array is passed as a quoted JSON string.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote("[{\"handlerName\":\"interactive\",\"data\":" + data + "}]"));
        waitFor(() -> true, 0);
    }
}
