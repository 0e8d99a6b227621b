/*
 * Exercises app start-up: the splash screen's init download, saved-login renewal and countdown,
 * the first-run choices of labels, channel and books, the main screen's tab switching, the launch
 * alert, the deep-link entry screen and the first-reward dialogs. Before each test the saved users
 * and login ways are deleted from the database and the static bookshelf fragment is cleared, so
 * each MainActivity builds its own. Start-up settings are checked through SpUtil under the keys
 * the app stores them in, and the launched screens are followed with next.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaldevex.literature.activity.ChoiceGenderActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.DialogsFirstActivity;
import com.zaldevex.literature.activity.LinkLabelActivity;
import com.zaldevex.literature.activity.LinkReadGuideActivity;
import com.zaldevex.literature.activity.LinkViewDialogActivity;
import com.zaldevex.literature.activity.LoadingActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.UriSchemeProcessActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ActivityTaskBean;
import com.zaldevex.literature.bean.DaoSession;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.fragment.BookShelfFragment;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, the first-run screens, the main screen's tabs and launch alert, and the deep link. */
public class LaunchTest extends AppTestBase {
    /**
     * Session used both to clear and to seed the saved user and login way the splash reads.
     */
    private DaoSession db;

    @Before
    public void clearSavedUser() throws Exception {
        db = DaoDbHelper.getInstance().getSession();
        db.getUserDao().deleteAll();
        db.getLoginWayDao().deleteAll();
        newShelf();
    }

    /** A new main screen gets a new bookshelf (newInstance keeps one in a static field). */
    static void newShelf() throws Exception {
        // Called again within a test before a later main screen is started.
        java.lang.reflect.Field f = BookShelfFragment.class.getDeclaredField("fragment");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void splashLoadsSettingsAndLogsInAgainTheSavedWay() throws Exception {
        // Saves the logged-in user with an old token, so a failed login shows by the token staying
        // unchanged.
        User saved = login("13800000002");
        saved.setAccessToken("old-token");
        db.getUserDao().insertOrReplace(saved);
        // The saved way holds a wrong password: the login fails and the saved user is kept.
        db.getLoginWayDao().insertOrReplace(new LoginWay(1, "13800000002", "wrong", "", "", "", "", "", ""));
        // Clears the user in memory, so the splash must restore it from the database.
        ReaderApplication.user = null;
        start(LoadingActivity.class, null);
        // Both conditions together mark the saved user as restored and the init settings as
        // stored.
        waitFor(() -> ReaderApplication.user != null && !SpUtil.getInstance().getString("advertise", "").isEmpty(), 15000);
        assertEquals("old-token", ReaderApplication.user.getAccessToken());
        // Start-up settings from api/index/init: the words author's notes highlight, update notice, splash picture and jump.
        List<String> words = SpUtil.getInstance().getObject("key_word", null);
        assertEquals(Arrays.asList("打赏", "留言", "评论", "星钻", "推荐"), words);
        assertEquals("1.0.0", SpUtil.getInstance().getString("latest_version", ""));
        assertEquals("0", com.zaldevex.literature.common.AppBean.freeTime);
        assertEquals("3", SpUtil.getInstance().getString("show_time", ""));
        assertEquals("detail", SpUtil.getInstance().getString("target", ""));
        assertEquals("1002", SpUtil.getInstance().getString("bourn", ""));
        // With no first-run choices saved, the splash goes on to label selection.
        next(LinkLabelActivity.class);

        // Next start: the right password logs in again; the saved picture shows with its countdown.
        db.getLoginWayDao().deleteAll();
        // A login way stores the password as its MD5 hash.
        db.getLoginWayDao().insertOrReplace(new LoginWay(1, "13800000002", MD5.md5("reader123"), "", "", "", "", "", ""));
        ReaderApplication.user = null;
        LoadingActivity splash = start(LoadingActivity.class, null);
        waitFor(() -> splash.findViewById(R.id.rl_adv_notice).getVisibility() == View.VISIBLE, 15000);
        assertNotNull(ReaderApplication.user);
        // The new login replaces the old token.
        assertFalse("old-token".equals(ReaderApplication.user.getAccessToken()));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_banner).getVisibility());
        // Counts down from show_time, which is 3, and is caught at 1.
        waitFor(() -> text(splash, R.id.count_tv).equals("1"), 15000);
        // Tapping the notice skips the rest of the countdown and opens the main screen.
        click(splash, R.id.rl_adv_notice);
        assertTrue(next(MainActivity.class).findViewById(R.id.main_tab_shujia).isSelected());

        // A third start: a tap on the picture opens its book.
        LoadingActivity third = start(LoadingActivity.class, null);
        waitFor(() -> third.findViewById(R.id.rl_adv_notice).getVisibility() == View.VISIBLE, 15000);
        // The picture opens the screen named by target, "detail", for the book in bourn, 1002.
        click(third, R.id.rl_banner);
        DetailActivity detail = next(DetailActivity.class);
        assertEquals("1002", detail.getIntent().getStringExtra("articleid"));
    }

    @Test
    public void leavingTheSplashBeforeItsPictureOrDuringItsCountdownDoesNotCrash() {
        // A user who leaves the splash before its picture arrives, or while it counts down, gets no crash later.
        SpUtil.getInstance().putString("advertise", "http://127.0.0.1:" + server.getPort() + "/img/cover?n=1003");
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Two seconds in, the screen is torn down, before the picture's arrival is waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        loading.pause().stop().destroy();
        long end = System.currentTimeMillis() + 3000;
        // Lets real time pass so the download finishing after the screen is gone can run its
        // callbacks.
        waitFor(() -> System.currentTimeMillis() > end, 5000);

        ActivityController<LoadingActivity> counting = Robolectric.buildActivity(LoadingActivity.class).setup();
        waitFor(() -> counting.get().findViewById(R.id.rl_adv_notice).getVisibility() == View.VISIBLE, 15000);
        counting.pause().stop().destroy();
        // Runs past the 3-second countdown of the destroyed screen; no screen may be launched by
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void firstRunChoosesLabelsChannelAndBooksThenLaterStartsOpenTheShelf() throws Exception {
        start(LoadingActivity.class, null);
        LinkLabelActivity labels = next(LinkLabelActivity.class);
        // Each tap selects one label.
        tap(labels, "社会");
        tap(labels, "悬疑");
        click(labels, R.id.email_sign_in_button);
        // The chosen labels are saved as JSON under the key "1".
        assertEquals("{\"1\":[\"社会\",\"悬疑\"]}", SpUtil.getInstance().getString("linkLabel", ""));

        LinkReadGuideActivity guide = next(LinkReadGuideActivity.class);
        // Choosing guide_nv_RLAll stores "2" under ISWOMAN.
        click(guide, R.id.guide_nv_RLAll);
        assertEquals("2", SpUtil.getInstance().getString("ISWOMAN", ""));
        click(guide, R.id.link_read_guide_btn);

        LinkViewDialogActivity offer = next(LinkViewDialogActivity.class);
        waitFor(() -> viewWithText(offer.getWindow().getDecorView(), "纸鹤小队") != null, 15000);
        assertTrue(shownTexts(offer.findViewById(R.id.linkViewGridview)).containsAll(
                Arrays.asList("灯塔下的邮差", "青梧书院", "星港纪年", "雨季的猫咖", "纸鹤小队")));
        // Tapping an offered book unselects it, so four of the five are kept.
        tap(offer, "纸鹤小队");
        click(offer, R.id.email_sign_in_button);
        List<String> kept = new ArrayList<>();
        for (Object book : SpUtil.getInstance().<List<?>>getObject("OneShouchang", null)) {
            kept.add(((com.zaldevex.literature.bean.Book) book).getTitle());
        }
        assertEquals(4, kept.size());
        assertTrue(kept.contains("星港纪年") && !kept.contains("纸鹤小队"));

        MainActivity main = next(MainActivity.class);
        View shelf = main.findViewById(R.id.main_content);
        waitFor(() -> viewWithText(shelf, "星港纪年") != null, 15000);
        // The shelf shows the kept books and not the unselected one.
        assertNull(viewWithText(shelf, "纸鹤小队"));

        // The other channel screen: the girls' channel also leads to the offered books.
        ChoiceGenderActivity gender = start(ChoiceGenderActivity.class, null);
        // gender_woman stores the same ISWOMAN value and leads to the same book offer.
        click(gender, R.id.gender_woman);
        assertEquals("2", SpUtil.getInstance().getString("ISWOMAN", ""));
        next(LinkViewDialogActivity.class);

        // A second start goes straight to the main screen.
        newShelf();
        start(LoadingActivity.class, null);
        assertTrue(next(MainActivity.class).findViewById(R.id.main_tab_shujia).isSelected());
    }

    @Test
    public void mainTabsSwitchFromTheBarAndFromMessages() {
        login("13800000001");
        MainActivity main = start(MainActivity.class, null);
        assertEquals("shujia", shownTab(main));
        click(main, R.id.main_tab_shucheng);
        assertEquals("shucheng", shownTab(main));
        click(main, R.id.main_tab_zhanghu);
        assertEquals("zhanghu", shownTab(main));
        // A notify to "MainActivity" with a tag switches the main screen to that tab.
        ObservableManager.newInstance().notify("MainActivity", "faxian");
        waitFor(() -> true, 0);
        assertEquals("faxian", shownTab(main));
        ObservableManager.newInstance().notify("MainActivity", "shujia");
        waitFor(() -> true, 0);
        assertEquals("shujia", shownTab(main));
        ObservableManager.newInstance().notify("MainActivity", "shucheng");
        waitFor(() -> true, 0);
        assertEquals("shucheng", shownTab(main));
    }

    @Test
    public void launchAlertShowsInitPictureOpensItsBookAndCloses() {
        // With OneLinkView set, the splash goes straight to the main screen, which shows the
        // alert.
        SpUtil.getInstance().putBoolean("OneLinkView", true);
        start(LoadingActivity.class, null);
        // The alert's picture is the cover of the book it opens.
        waitFor(() -> !SpUtil.getInstance().getString("alert", "").isEmpty(), 15000);
        // The alert's picture URL ends in the book id stored under bourn.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/img/cover?n=" + SpUtil.getInstance().getString("bourn", ""),
                SpUtil.getInstance().getString("alert", ""));
        MainActivity main = next(MainActivity.class);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.startMax_ivAll).getVisibility());
        // The picture fills the alert while startMax_Ll stays hidden.
        assertEquals(View.GONE, alert.findViewById(R.id.startMax_Ll).getVisibility());
        alert.findViewById(R.id.startMax_ivAll).performClick();
        assertEquals("1002", next(DetailActivity.class).getIntent().getStringExtra("articleid"));
        alert.findViewById(R.id.startMax_ivClose).performClick();
        assertFalse(alert.isShowing());
        // Closing the alert clears its stored picture.
        assertEquals("", SpUtil.getInstance().getString("alert", ""));
        assertTrue(main.findViewById(R.id.main_tab_shujia).isSelected());
    }

    @Test
    public void deepLinkOpensTheAppAndClosesWhenBroughtToFront() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("literature://open?articleid=1002"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UriSchemeProcessActivity scheme = start(UriSchemeProcessActivity.class, link);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), opened.getComponent().getClassName());
        // The splash is started with NEW_TASK as the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
        assertFalse(scheme.isFinishing());
        UriSchemeProcessActivity again = start(UriSchemeProcessActivity.class,
                new Intent(link).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(again.isFinishing());
    }

    @Test
    public void firstDialogsShowEachRewardThenClose() {
        ArrayList<ActivityTaskBean.DataBean> rewards = new com.google.gson.Gson().fromJson(
                "[{\"prompt_type\":\"1\",\"num\":\"5\",\"content_text\":\"邀请奖励\"},"
                        + "{\"prompt_type\":\"1\",\"num\":\"8\",\"content_text\":\"新人奖励\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<ActivityTaskBean.DataBean>>() {}.getType());
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", (Serializable) rewards);
        DialogsFirstActivity first = start(DialogsFirstActivity.class, new Intent().putExtra("bundle", bundle));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // One dialog per reward.
        assertEquals(2, shown.size());
        // The first reward is on top.
        assertTrue(shownTexts(shown.get(1).getWindow().getDecorView()).contains("获得书券 x5"));
        assertTrue(shownTexts(shown.get(0).getWindow().getDecorView()).contains("获得书券 x8"));
        // Iterates a copy while confirming each dialog.
        for (Dialog d : new ArrayList<>(shown)) {
            d.findViewById(R.id.tv_confirm).performClick();
            assertFalse(d.isShowing());
        }
        // With all dialogs gone, regaining focus finishes the screen.
        first.onWindowFocusChanged(true);
        assertTrue(first.isFinishing());
        // Without rewards the screen closes at once.
        assertTrue(start(DialogsFirstActivity.class, null).isFinishing());
    }

    /**
     * For each tag, checks that the tab is selected exactly when its fragment is visible and that
     * at most one fragment is visible; returns that tag, or null if none shows.
     */
    private static String shownTab(MainActivity main) {
        String shown = null;
        for (String tag : new String[]{"shujia", "shucheng", "faxian", "zhanghu"}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            assertEquals(f != null && f.isVisible(), main.findViewById(tabId(tag)).isSelected());
            if (f != null && f.isVisible()) {
                assertNull(shown);
                shown = tag;
            }
        }
        return shown;
    }

    private static int tabId(String tag) {
        switch (tag) {
            case "shujia": return R.id.main_tab_shujia;
            case "shucheng": return R.id.main_tab_shucheng;
            case "faxian": return R.id.main_tab_faxian;
            default: return R.id.main_tab_zhanghu;
        }
    }

    private static void tap(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        waitFor(() -> true, 0);
    }
}
