/*
 * Drives the bookshelf tab of the main screen under Robolectric. Each test first sets up either a
 * registered account, whose books are seeded through the api helper, or a guest's local list. It
 * then opens the shelf through openShelf, taps views, and checks the texts shown, the toasts and
 * the activities asked for. Deletions are also read back from the server through api, so a change
 * only on screen does not pass. The static helpers at the end find pop-up menu items and list
 * rows, and build Book entries for the guest's list.
 */
package com.zaldevex.literature;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldevex.literature.activity.BookRollActivity;
import com.zaldevex.literature.activity.CartoonActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.activity.RecentReadActivity;
import com.zaldevex.literature.activity.SignActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookshelf tab (shelf, its menu, notice and banner), the sign-in and the recent reading. */
public class ShelfTest extends AppTestBase {
    @Test
    public void shelfShowsServerBooksInBothModesAndOpensTheReaders() throws Exception {
        // A registered user whose collection is seeded on the server, unlike the guest test below,
        // which uses the local list.
        registerNew();
        api("api/user/collect_book", "book_id", "1001,1005");
        MainActivity main = openShelf();
        View root = main.getWindow().getDecorView();
        // The second book's title is waited for, so both cards are loaded before the grid texts
        // are checked.
        waitFor(() -> shownTexts(root).contains("纸鹤小队"), 15000);
        assertTrue(shownTexts(root).containsAll(Arrays.asList("灯塔下的邮差", "1/4章", "纸鹤小队", "1/3章")));
        // The switch icon opens a pop-up menu, and menuItem reads its item from the latest pop-up
        // window, so each click must come before the matching tap.
        click(main, R.id.iv_switch_list);
        tap(menuItem(R.id.list_model));
        // List mode shows more per book than the grid, such as author, read position and unread
        // count, so the wait is on a text only this mode shows.
        waitFor(() -> shownTexts(root).contains("米粒工作室"), 15000);
        assertTrue(shownTexts(root).containsAll(Arrays.asList("林远舟", "已读至：第1章", "3章未读", "2章未读")));
        tap(inRow(root, "灯塔下的邮差", R.id.item));
        // The same kind of tap opens a different reader per book: ReadActivity for 1001 and
        // CartoonActivity for 1005, each given the id as "articleid".
        assertEquals("1001", askedFor(ReadActivity.class).getStringExtra("articleid"));
        tap(inRow(root, "纸鹤小队", R.id.item));
        assertEquals("1005", askedFor(CartoonActivity.class).getStringExtra("articleid"));
        click(main, R.id.iv_switch_list);
        tap(menuItem(R.id.recent_convert));
        askedFor(BookRollActivity.class);
        click(main, R.id.iv_switch_list);
        tap(menuItem(R.id.taskcenter));
        // This menu item opens no activity; it switches the main screen to the faxian tab.
        assertTrue(main.findViewById(R.id.main_tab_faxian).isSelected());
    }

    @Test
    public void longPressChoosesABookToOpenItsDetailOrDeleteIt() throws Exception {
        registerNew();
        api("api/user/collect_book", "book_id", "1002,1003");
        MainActivity main = openShelf();
        View root = main.getWindow().getDecorView();
        waitFor(() -> shownTexts(root).contains("星港纪年"), 15000);
        // A long press on the cover opens a dialog, and ShadowDialog.getLatestDialog returns it so
        // its buttons can be tapped.
        assertTrue(inRow(root, "青梧书院", R.id.rl_book_photo).performLongClick());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.book_tv_details));
        assertEquals("1002", askedFor(DetailActivity.class).getStringExtra("articleid"));
        assertTrue(inRow(root, "星港纪年", R.id.rl_book_photo).performLongClick());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.book_tv_delete));
        // The toast and the row's disappearance are waited on together, since the grid changes
        // only after the server answers.
        waitFor(() -> "删除成功".equals(lastToast()) && !shownTexts(root).contains("星港纪年"), 15000);
        assertTrue(shownTexts(root).contains("青梧书院"));
        // The server's collection is checked too, so a book removed only from the screen fails the
        // test.
        assertFalse(api("api/user/get_book_collection").contains("星港纪年"));
    }

    @Test
    public void guestShelfComesFromTheLocalListAndDeletesThere() throws Exception {
        // No registerNew here, so the shelf is read as a guest's, from the list stored under
        // "OneShouchang" and built with book().
        SpUtil.getInstance().putObject("OneShouchang", new ArrayList<>(Arrays.asList(book(1003, "星港纪年"), book(1004, "雨季的猫咖"))));
        MainActivity main = openShelf();
        View root = main.getWindow().getDecorView();
        waitFor(() -> shownTexts(root).contains("雨季的猫咖"), 15000);
        assertTrue(inRow(root, "星港纪年", R.id.rl_book_photo).performLongClick());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.book_tv_delete));
        waitFor(() -> "删除成功".equals(lastToast()) && !shownTexts(root).contains("星港纪年"), 15000);
        // the book left and the cell that leads to the store
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.horRecyclerView)).getAdapter().getItemCount());
        tap(inRow(root, "雨季的猫咖", R.id.rl_book_photo));
        // As a guest, opening a book asks for the login screen instead of a reader.
        askedFor(LoginActivity.class);
        click(main, R.id.tv_sign);
        // The sign-in button shows its toast at once, with no wait, and also asks for login.
        assertEquals("请登入", lastToast());
        askedFor(LoginActivity.class);
    }

    @Test
    public void emptyShelfShowsTheNoticeAndRecommendedBooksAndLeadsToTheStore() throws Exception {
        registerNew();
        MainActivity main = openShelf();
        View root = main.getWindow().getDecorView();
        waitFor(() -> shownTexts(root).contains("欢迎来到书城，每日签到可领取书券。"), 15000);
        // The recommendation list is fetched directly so the ids the banner opens can be checked
        // against it.
        String recommended = api("api/index/get_recommend_list", "id", "7", "page", "1", "num", "3");
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Moves to page 1 without animation before the pager's children are clicked.
        pager.setCurrentItem(1, false);
        List<String> opened = new ArrayList<>();
        // Each child page is clicked and the next started activity's "articleid" collected. The
        // list is cleared on every pass so a retry starts over, and the wait ends once three
        // clicks each started an activity.
        waitFor(() -> {
            opened.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).performClick();
                Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent != null) {
                    opened.add(intent.getStringExtra("articleid"));
                }
            }
            return opened.size() == 3;
        }, 15000);
        for (String id : opened) {
            // The trailing comma makes the match exact: id 1 must appear as "id":1, so it cannot
            // match inside "id":1001.
            assertTrue(recommended.contains("\"id\":" + id + ","));
        }
        // Three distinct ids, so no book was reached from two pages.
        assertEquals(3, new HashSet<>(opened).size());
        tap(inRow(root, "", R.id.rl_book_photo));
        // On an empty shelf the cover cell leads to the store, seen as the main_tab_shucheng tab
        // being selected.
        assertTrue(main.findViewById(R.id.main_tab_shucheng).isSelected());
    }

    @Test
    public void weeklySignInGivesItsRewardThenOpensTheMonthCalendar() throws Exception {
        registerNew();
        MainActivity main = openShelf();
        // Before this week's sign-in the button shows its offer; afterwards it reads "已签到".
        assertEquals("签到有礼", text(main, R.id.tv_sign));
        click(main, R.id.tv_sign);
        waitFor(() -> "已签到".equals(text(main, R.id.tv_sign)), 15000);
        // The reward dialog raised by the first sign-in; its button must close it.
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("获取5张书币", ((TextView) reward.findViewById(R.id.get_book_coups)).getText().toString());
        tap(reward.findViewById(R.id.sign_in_button));
        assertFalse(reward.isShowing());
        click(main, R.id.main_tab_shujia);
        click(main, R.id.tv_sign);
        // A second tap on the same day only toasts, then opens SignActivity with the month view.
        waitFor(() -> "今天已经签过到了".equals(lastToast()), 15000);
        SignActivity sign = next(SignActivity.class);
        waitFor(() -> "您已累计签到1天".equals(text(sign, R.id.sign_days)), 15000);
        assertEquals("可用书券: 5张", text(sign, R.id.book_coupons));
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: March, month 2, shows as 3月.
        assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", text(sign, R.id.date_tv));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void recentReadingListsBooksBesideFreeOnesOpensThemAndSwipesThemAway() throws Exception {
        registerNew();
        // Two recent reads recorded on the server: book 1002 at chapter 2 and 1004 at chapter 1.
        api("api/document/add_recent_read", "bid", "1002", "zid", "2");
        api("api/document/add_recent_read", "bid", "1004", "zid", "1");
        MainActivity main = openShelf();
        click(main, R.id.iv_switch_list);
        tap(menuItem(R.id.recent_read));
        RecentReadActivity recent = next(RecentReadActivity.class);
        View root = recent.getWindow().getDecorView();
        ListView list = (ListView) recent.findViewById(R.id.list);
        // getCount includes the first child, which shows four other titles, so 3 is that child
        // plus the two books recorded above.
        waitFor(() -> list.getCount() == 3 && shownTexts(list.getChildAt(0)).contains("纸鹤小队") && shownTexts(root).contains("雨季的猫咖"), 15000);
        assertTrue(shownTexts(list.getChildAt(0)).containsAll(Arrays.asList("星港纪年", "灯塔下的邮差", "纸鹤小队", "青梧书院")));
        View row = listRow(list, "青梧书院");
        assertTrue(shownTexts(row).containsAll(Arrays.asList("苏晚晴", "已读至：第二章 同窗", "2章未读")));
        // The adapter position is taken from the row view itself, since the first child shifts the
        // books' positions.
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertEquals("1002", askedFor(DetailActivity.class).getStringExtra("articleid"));
        row = listRow(list, "雨季的猫咖");
        // The touches run along the row's vertical middle so they land on it.
        float y = row.getTop() + row.getHeight() / 2f;
        // A leftward swipe from x 300 to 50: action 0 (ACTION_DOWN) at 300, 2 (ACTION_MOVE) at 250
        // and 150, and 1 (ACTION_UP) at 50.
        for (float x : new float[]{300, 250, 150, 50}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == 300 ? 0 : x == 50 ? 1 : 2, x, y, 0));
        }
        // Runs the main looper's tasks over 300 ms of clock time so the swiped row settles with
        // its delete button in view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View delete = viewWithText(row, "删除");
        assertTrue(delete.getGlobalVisibleRect(new Rect()));
        // The tap goes to the text's parent, not to the text view itself.
        tap((View) delete.getParent());
        waitFor(() -> "删除成功".equals(lastToast()), 15000);
        assertFalse(shownTexts(root).contains("雨季的猫咖"));
        // The server's read history is checked as well as the list.
        assertFalse(api("api/user/read_history").contains("雨季的猫咖"));
    }

    /** An item of the shelf's pop-up menu, which must be showing. */
    static View menuItem(int id) {
        // Asserting that the latest pop-up window shows catches a click that did not open the
        // menu.
        PopupWindow menu = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView().findViewById(id);
    }

    /** The list row (not a header) that shows the title. */
    static View listRow(ListView list, String title) {
        // Only attached children are searched, so the row must be on screen. The first visible
        // position plus the child index gives the adapter position, and positions below the header
        // count are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getFirstVisiblePosition() + i >= list.getHeaderViewsCount() && viewWithText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        // The error names the title that no row showed.
        throw new AssertionError(title);
    }

    /**
     * A Book with only its id and title set, as the guest's local shelf list uses here.
     */
    static Book book(int id, String title) {
        Book b = new Book();
        b.setArticleid(id);
        b.setTitle(title);
        return b;
    }

    /** The shelf tab of a new main screen (the fragment is kept in a static field between screens). */
    static MainActivity openShelf() throws Exception {
        // LaunchTest.newShelf runs before the activity starts so the statically kept fragment does
        // not carry over from an earlier screen; the "shujia" extra opens the shelf tab.
        LaunchTest.newShelf();
        return start(MainActivity.class, new Intent().putExtra("shujia", "1"));
    }
}
