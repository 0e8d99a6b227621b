/*
 * Robolectric tests that drive the account tab of MainActivity and the screens it opens: wallet
 * and purchases, messages, vote records, level, settings, feedback and the login screen's
 * agreement pages. Each test starts or clicks screens by id, then checks visible text, the next
 * intent the app started, toasts and the shared ReaderApplication.user. The helpers texts and
 * screen flatten a window's visible text into one string with "|" after each TextView, so checks
 * can use contains or a regex on runs such as "系统通知|2|". started reads the intent the app asked
 * for, and loadedPage fetches the URL a web view last loaded so its content can be checked. Tests
 * needing an account call login first, because several screens read ReaderApplication.user.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.zaldevex.literature.activity.AboutActivity;
import com.zaldevex.literature.activity.AutoSubActivity;
import com.zaldevex.literature.activity.ConsumeRecordActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.MyBalanceActivity;
import com.zaldevex.literature.activity.MyGradleActivity;
import com.zaldevex.literature.activity.MyInformationActivity;
import com.zaldevex.literature.activity.MySerenaActivity;
import com.zaldevex.literature.activity.OptionsActivity;
import com.zaldevex.literature.activity.ReadTuanWay;
import com.zaldevex.literature.activity.RechagedRecordActivity;
import com.zaldevex.literature.activity.SettingActivity;
import com.zaldevex.literature.activity.StartRechageActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.activity.UserAgreementActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.fragment.MySerenaSendFragment;
import com.zaldevex.literature.interfaceView.IBatchDownView;
import com.zaldevex.literature.presenter.BatchDownPresenter;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTabTest extends AppTestBase {

    /**
     * Walks the tree depth-first. A view that is not VISIBLE yields "" for its whole subtree. A
     * TextView, which includes EditText and Button, yields its text plus "|" and is not descended
     * into. Any other group joins its children's results in child order. Example: a visible layout
     * holding TextViews "A" and "B" and a gone TextView "C" yields "A|B|".
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        // The instanceof test is part of the loop condition, so a plain View that is neither a
        // TextView nor a ViewGroup runs no iterations and yields "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The class of the screen the app asked for last. */
    private static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns from the shadow application's
        // queue. Each call therefore sees the next start still waiting, and null once none is
        // left.
        Intent intent = shadowOf(a.getApplication()).getNextStartedActivity();
        // An explicit intent gives the class name relative to the package, such as
        // ".activity.LoginActivity". An intent with no component falls back to its data URI, which
        // is how the rating link in the settings test is compared.
        return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName();
    }

    /** The page a screen's web view (first child of container) loaded, fetched from the server. */
    private static String loadedPage(Activity a, int container) throws java.io.IOException {
        // The container's first child must be a WebView, or the cast throws ClassCastException.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) a.findViewById(container)).getChildAt(0);
        // The last loaded URL is opened from the test JVM itself. An unreachable page throws
        // IOException, which fails the calling test.
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The activity is returned once user_nick can be found, meaning the account tab's layout is
     * attached, so callers can look up that tab's views through it.
     */
    private static MainActivity accountTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.main_tab_zhanghu);
        waitFor(() -> main.findViewById(R.id.user_nick) != null, 15000);
        return main;
    }

    @Test
    public void accountTabShowsUserAndOpensEntries() throws Exception {
        // As a guest, the no_user view shows, the help entry opens an AdvActivity page, and each
        // entry that needs an account starts LoginActivity instead.
        MainActivity guest = accountTab();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.no_user).getVisibility());
        click(guest, R.id.rl_sybz);
        assertTrue(loadedPage(next(com.zaldevex.literature.activity.AdvActivity.class), R.id.webViewContainer).contains("使用帮助"));
        for (int id : new int[]{R.id.rl_wdye, R.id.rl_xxtz, R.id.rl_jifen, R.id.xingzuan}) {
            click(guest, id);
            assertEquals(".activity.LoginActivity", started(guest));
        }
        // A new MainActivity is built after login; the nick and coin count arrive later, hence the
        // waits rather than direct asserts.
        login("13800000002");
        MainActivity main = accountTab();
        waitFor(() -> text(main, R.id.user_nick).equals("书友0002"), 15000);
        assertEquals("ID:10002", text(main, R.id.user_id));
        waitFor(() -> text(main, R.id.anye_gold_num).equals(ReaderApplication.user.getRemain()), 15000);
        assertEquals(View.GONE, main.findViewById(R.id.no_user).getVisibility());
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i]. For example,
        // ids[1] (tv_chaged) must start MyBalanceActivity. Adding an entry means adding to both
        // arrays at the same index.
        int[] ids = {R.id.rl_wdye, R.id.tv_chaged, R.id.rl_wddy, R.id.rl_xxtz, R.id.xingzuan, R.id.rl_jifen, R.id.rl_xtsz, R.id.rl_yjfk};
        String[] screens = {"StartRechageActivity", "MyBalanceActivity", "AutoSubActivity", "MyInformationActivity",
                "MySerenaActivity", "MyGradleActivity", "SettingActivity", "OptionsActivity"};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(".activity." + screens[i], started(main));
        }
    }

    @Test
    public void walletBalancesUnpaidPurchaseRecordsAndAutoSubscribe() {
        login("13800000002");
        // Chapters bought with auto-subscribe on, through the app's batch purchase.
        String[] result = new String[1];
        // A dynamic proxy stands in for the view. Only callbacks whose name starts with "purch"
        // are recorded, as "name:firstArgument". Every other callback stores the previous value
        // back, leaving result[0] unchanged.
        IBatchDownView view = (IBatchDownView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IBatchDownView.class},
                (p, m, args) -> result[0] = m.getName().startsWith("purch") ? m.getName() + ":" + args[0] : result[0]);
        BatchDownPresenter purchase = new BatchDownPresenter(view);
        // The first purchase must report purchSuccess. The second purchase, of book 1002, only has
        // to produce some purch callback before the screens are opened.
        purchase.purchCurrentArticle("10002", "1003", "3,4", "24", "1");
        waitFor(() -> result[0] != null, 15000);
        assertTrue(result[0], result[0].startsWith("purchSuccess:"));
        // The reset lets the next wait detect the second purchase's answer rather than the first
        // one.
        result[0] = null;
        purchase.purchCurrentArticle("10002", "1002", "4", "8", "1");
        waitFor(() -> result[0] != null, 15000);

        // The hub's coin count must equal the global user's remaining balance after both
        // purchases.
        StartRechageActivity hub = start(StartRechageActivity.class, null);
        assertEquals(ReaderApplication.user.getRemain(), text(hub, R.id.anye_gold_max_num));
        click(hub, R.id.btn_start_rechanged);
        MyBalanceActivity balance = next(MyBalanceActivity.class);
        RecyclerView products = balance.findViewById(R.id.recyclerview);
        // The balances have come when the vouchers show their unit (both texts start at "0"); the
        // shopping token that an order needs shows nowhere, so it is read from the presenter.
        waitFor(() -> products.getAdapter().getItemCount() == 3 && screen(balance).contains("3000书币|30元|赠300书券")
                && text(balance, R.id.my_voucher).endsWith("张")
                && org.robolectric.util.ReflectionHelpers.<com.zaldevex.literature.presenter.BalancePresenter>getField(balance, "balancePresenter").mToken != null, 15000);
        // The coin text is saved before the failed order so the assert after it can show that a
        // failed billing attempt leaves the balance unchanged.
        String coins = text(balance, R.id.tv_anye_gold);
        click(balance, R.id.tv_order_pack_year_month);
        // Ordering before choosing a product only raises the please_select_product toast.
        assertEquals(balance.getString(R.string.please_select_product), lastToast());
        // This selects the second of the three products that the wait above requires.
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(balance, R.id.tv_order_pack_year_month);
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("Unable to buy item (response: 3:Billing Unavailable)"), 15000);
        assertEquals(coins, text(balance, R.id.tv_anye_gold));

        // The hub is still open beneath the balance screen, so its entries can be clicked
        // directly. No recharge was made, so the recharge list shows its empty text.
        click(hub, R.id.rl_clean);
        RechagedRecordActivity recharges = next(RechagedRecordActivity.class);
        waitFor(() -> screen(recharges).contains("暂无充值记录"), 15000);
        click(hub, R.id.rl_weichat);
        ConsumeRecordActivity consumes = next(ConsumeRecordActivity.class);
        // The consumption records must list both chapter titles, which come from the purchases at
        // the start of this test.
        waitFor(() -> screen(consumes).contains("第三章 回声") && screen(consumes).contains("第四章 纪年"), 15000);

        AutoSubActivity subs = start(AutoSubActivity.class, null);
        ListView list = subs.findViewById(R.id.auto_sub_list);
        waitFor(() -> list.getAdapter().getCount() == 2, 15000);
        assertTrue(screen(subs), screen(subs).contains("星港纪年") && screen(subs).contains("青梧书院"));
        // getView builds a fresh row for position 0 outside the list. The click goes to the first
        // child of the row's second child, so a change in the row layout breaks this path. The
        // test expects a cancel toast and one row fewer.
        View row = list.getAdapter().getView(0, null, list);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> "已取消自动订阅".equals(lastToast()) && list.getAdapter().getCount() == 1, 15000);
    }

    @Test
    public void messagesShowBadgeNoticesAndTheirLinks() {
        login("13800000001");
        MyInformationActivity a = start(MyInformationActivity.class, null);
        // "系统通知|2|" holds only while the badge "2" is the next visible text after the tab title.
        waitFor(() -> screen(a).contains("系统通知|2|"), 15000);
        assertTrue(screen(a), screen(a).contains("欢迎来到书城，每日签到可领取书券。") && screen(a).contains("新书《灯塔下的邮差》连载中，欢迎加入书架。"));
        View page = a.findViewById(R.id.myInformation_vp);
        java.util.List<View> links = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT appends matches in two passes, so all reward links come before all
        // read links. links.get(1) is the first read link only while exactly one reward link is
        // present.
        page.findViewsWithText((java.util.ArrayList<View>) links, "去领奖", View.FIND_VIEWS_WITH_TEXT);
        page.findViewsWithText((java.util.ArrayList<View>) links, "去看书", View.FIND_VIEWS_WITH_TEXT);
        links.get(0).performClick();
        next(TaskCenterActivity.class);
        links.get(1).performClick();
        // The read link must open DetailActivity with articleid "1001".
        assertEquals("1001", next(DetailActivity.class).getIntent().getStringExtra("articleid"));
        // Opening the notices tab clears its badge.
        ((android.support.design.widget.TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Once tab 1 is selected, its title is followed directly by the empty text, with no badge
        // between them.
        assertTrue(screen(a), screen(a).contains("评论回复|系统通知|暂无"));
    }

    @Test
    public void voteRecordsAndLevel() throws Exception {
        login("13800000002");
        MyBalanceActivity balance = start(MyBalanceActivity.class, null);
        click(balance, R.id.my_serena);
        MySerenaActivity serena = next(MySerenaActivity.class);
        // The screen title is built from the vote_month string plus "记录", so the check follows the
        // string resource.
        String title = balance.getString(R.string.vote_month) + "记录";
        assertEquals(title, text(serena, R.id.title_name));
        waitFor(() -> screen(serena).contains("获取记录|送出记录|暂无获取" + title), 15000);
        // The balance screen stays open, so each of its vote entries can be clicked in turn. next
        // must then find the screen that click started.
        click(balance, R.id.my_recommend_voctor);
        assertEquals("推荐票记录", text(next(MySerenaActivity.class), R.id.title_name));
        click(balance, R.id.my_book_voucher);
        next(com.zaldevex.literature.activity.BookRollActivity.class);
        MyGradleActivity level = start(MyGradleActivity.class, null);
        waitFor(() -> screen(level).contains("当前积分"), 15000);
        assertTrue(screen(level), screen(level).contains("再获取") && screen(level).contains("积分即可升级"));
        assertTrue(loadedPage(level, R.id.myGradle_webView).contains("等级说明"));
    }

    @Test
    public void voteRecordsListTheSignInVoteAndTheVoteGiven() {
        // A fresh account has no vote records, so both tabs first show their empty texts.
        registerNew();
        MainActivity main = accountTab();
        click(main, R.id.tuijian);
        MySerenaActivity none = next(MySerenaActivity.class);
        waitFor(() -> screen(none).contains("暂无获取推荐票记录|") && screen(none).contains("暂无送出推荐票记录|"), 15000);

        click(main, R.id.sign_tv);
        // Sign-in is confirmed by is_sign becoming "1" on the global user. The test expects the
        // dialog to show that one vote once it opens.
        waitFor(() -> "1".equals(ReaderApplication.user.getIs_sign()), 15000);
        // The vote dialog scrolls its bullets while open: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        DetailActivity book = start(DetailActivity.class, new Intent().putExtra("articleid", "1003"));
        View root = book.getWindow().getDecorView();
        waitFor(() -> viewWithText(root, "推荐票") != null, 15000);
        tap(viewWithText(root, "推荐票"));
        View vote = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's total must read "1推荐票" before the vote button is tapped.
        waitFor(() -> "1推荐票".equals(((TextView) vote.findViewById(R.id.tv_total_nums_anyegold)).getText().toString()), 15000);
        tap(vote.findViewById(R.id.email_sign_in_button));
        waitFor(() -> "投票成功".equals(lastToast()), 15000);

        click(main, R.id.tuijian);
        MySerenaActivity records = next(MySerenaActivity.class);
        waitFor(() -> screen(records).contains("签到奖励|") && screen(records).contains("投给《星港纪年》|"), 15000);
        // Matches a "|"-bounded time made of a four-digit year, two-digit month, day, hour and
        // minute.
        String time = "\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|";
        for (Fragment page : records.getSupportFragmentManager().getFragments()) {
            String shown = texts(page.getView());
            // matches requires the whole text, so each tab must show exactly one record and
            // nothing else. The send tab shows the vote given to the book; the other tab shows the
            // sign-in reward; each record is for one vote.
            assertTrue(shown, shown.matches((page instanceof MySerenaSendFragment ? "投给《星港纪年》" : "签到奖励") + time + "1张\\|"));
        }
    }

    @Test
    public void settingsPageTurnScreenPushCacheRatingAbout() throws Exception {
        // A file of 3 * 1024 = 3072 zero bytes in the book cache makes the size label read "3.0K".
        File cache = new File(Constant.PATH_DATA, "book/1001/1.txt");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[3 * 1024]);
        }
        // The controller is kept so the screen can be paused and resumed after the page-turn
        // choice. The test expects the new label to show after that.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        waitFor(() -> text(s, R.id.cach_size_tv).equals("3.0K"), 15000);
        assertEquals("左右滑动", text(s, R.id.tuan_current_way));
        click(s, R.id.rl_tuan_page);
        ReadTuanWay way = next(ReadTuanWay.class);
        click(way, R.id.rl_fangzhen);
        c.pause().resume();
        assertEquals("仿真翻页", text(s, R.id.tuan_current_way));
        ((SwitchButton) s.findViewById(R.id.switch_button_auto_lock)).toggle();
        // Each switch's preference must become true within 2000.
        waitFor(() -> SpUtil.getInstance().getBoolean("iskeepon"), 2000);
        ((SwitchButton) s.findViewById(R.id.switch_button_receive_notice)).toggle();
        waitFor(() -> SpUtil.getInstance().getBoolean("isReceiveNotice"), 2000);
        click(s, R.id.rl_clean);
        waitFor(() -> "清理成功，阅读更轻松！".equals(lastToast()), 15000);
        // After cleaning, the size label must read "0B".
        assertEquals("0B", text(s, R.id.cach_size_tv));
        click(s, R.id.evalu_rl);
        // The rating intent has no component, so started returns its market URI with the app's
        // package.
        assertEquals("market://details?id=" + s.getPackageName(), started(s));
        click(s, R.id.about_rl);
        assertTrue(screen(next(AboutActivity.class)).contains("版本 " + ReaderApplication.version));
    }

    @Test
    public void feedbackChecksContactAndSendsPhotos() throws Exception {
        login("13800000001");
        OptionsActivity a = start(OptionsActivity.class, null);
        waitFor(() -> text(a, R.id.tv_intro).equals("欢迎来到书城，每日签到可领取书券。"), 15000);
        EditText text = a.findViewById(R.id.et_options), contact = a.findViewById(R.id.et_email_qq);
        // The checks fire in order: empty text first, then empty contact, then a contact that
        // fails the format check such as "abc".
        click(a, R.id.submit_save);
        assertEquals("请输入您要反馈的意见...", lastToast());
        text.setText("目录页偶尔加载很慢");
        click(a, R.id.submit_save);
        assertEquals("请填写您的联系方式...", lastToast());
        contact.setText("abc");
        click(a, R.id.submit_save);
        assertEquals("请填写正确的联系方式...", lastToast());
        GridView photos = a.findViewById(R.id.options_gv_photo);
        // Each pass clicks the grid's last cell, which is the add slot, then picks select_photo in
        // the dialog. It creates an empty PNG file and returns its URI as the result of the intent
        // the choice started.
        for (int i = 0; i < 2; i++) {
            photos.getAdapter().getView(photos.getAdapter().getCount() - 1, null, photos).performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            chooser.findViewById(R.id.select_photo).performClick();
            File photo = new File(Constant.IMGCACHE, "feedback" + i + ".png");
            photo.getParentFile().mkdirs();
            new FileOutputStream(photo).close();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // Two added photos plus the add slot make three cells.
        assertEquals(3, photos.getAdapter().getCount());
        contact.setText("reader@example.com");
        click(a, R.id.submit_save);
        // A successful send finishes the screen, and the thanks toast is the last one shown.
        waitFor(a::isFinishing, 15000);
        assertEquals("感谢您的反馈", lastToast());

        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_user_agreement);
        UserAgreementActivity agreement = next(UserAgreementActivity.class);
        assertEquals("右手小说服务协议", text(agreement, R.id.title));
        // The agreement page is fetched from the URL the web view last loaded and must contain
        // "服务协议".
        try (java.io.InputStream in = new java.net.URL(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.agreement_web)).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("服务协议"));
        }
        click(login, R.id.login_user_privacy);
        UserAgreementActivity privacy = next(UserAgreementActivity.class);
        assertEquals("隐私权政策", text(privacy, R.id.title));
        click(privacy, R.id.tv_consent);
        // Consenting on the privacy page finishes it.
        assertTrue(privacy.isFinishing());
    }
}
