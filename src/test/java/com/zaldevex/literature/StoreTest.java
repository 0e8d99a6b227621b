/*
 * Drives the book store tab and the lists reached from it under Robolectric, checking what each
 * screen shows and which activity a tap opens. Most checks read texts through shown and collect.
 * shown lays the whole window out at 1080 by 20000 pixels so lists create a row for each item, and
 * collect gathers the non-empty texts of visible views in tree order. page narrows those texts to
 * one store page from a section title on, returning an empty list until the title appears, and the
 * waitFor calls poll on that. tap finds a view by the start of its text and clicks its nearest
 * clickable ancestor, and store opens the tab on the men's page for most tests.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AuthorDateActivity;
import com.zaldevex.literature.activity.BookDetailListActivity;
import com.zaldevex.literature.activity.BookRoomActivity;
import com.zaldevex.literature.activity.CaptureActivity;
import com.zaldevex.literature.activity.MonthlyActivity;
import com.zaldevex.literature.activity.BookDetailListShortActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.LinkReadGuideActivity;
import com.zaldevex.literature.activity.NewBookActivity;
import com.zaldevex.literature.activity.Ranking2Activity;
import com.zaldevex.literature.activity.SpecialZtActivity;
import com.zaldevex.literature.activity.SpecialZtMoreActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book store tab and the lists it opens. */
public class StoreTest extends AppTestBase {

    /** Lays the screen out tall enough for every list row and returns the texts shown, in order. */
    static List<String> shown(Activity activity) {
        // Passes the activity's decor view; the other overload lays out the whole window whatever
        // view it is given.
        return shown(activity.getWindow().getDecorView());
    }

    static List<String> shown(View root) {
        // Moves to the top of the tree, so the entire window is measured and laid out, not only
        // the given view.
        root = root.getRootView();
        // Exact specs force this size regardless of content; the 20000-pixel height keeps rows
        // that would scroll off laid out, so their texts are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped with all its children, so only texts a user could see are
        // returned.
        if (!v.isShown()) {
            return;
        }
        // Empty text views add nothing, which keeps the indexes the tests compare limited to real
        // texts.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // Children are visited in index order, depth first, giving the screen order that the tests
        // compare with indexOf.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the row or view that holds a text starting with the given one (the nearest clickable view around it). */
    static void tap(View root, String text) {
        // Lays the window out first so rows created by this layout pass can be found.
        shown(root);
        // find matches on a prefix, so the start of a description is enough to reach the row that
        // shows it.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs to the first clickable ancestor, since the matched text view itself may not take
        // clicks.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
        // Runs the main looper's queued work so the click's effects, such as a started activity,
        // are in place when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        // Returns the first visible TextView, in depth-first order, whose text starts with the
        // given one, or null; hidden subtrees are not searched.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View pageView(MainActivity main, int index) {
        // The store's channel pages live in jingxuan_viewPager: index 0 is the men's page, 1 the
        // women's, and 2 the comic page where that tab exists.
        return pageView(main, R.id.jingxuan_viewPager, index);
    }

    /** The view of a pager's page. */
    private static View pageView(Activity activity, int pagerId, int index) {
        ViewPager pager = activity.findViewById(pagerId);
        // Asks the pager's FragmentPagerAdapter for the fragment at the index and takes its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static List<String> texts(View view) {
        // Lays out the whole window so the view's lists have their rows, then collects the texts
        // within that view only.
        shown(view);
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The texts of one store page (0 men, 1 women), from the section title on. */
    private static List<String> page(MainActivity main, int index, String from) {
        // The window is laid out, but only this page's texts are collected, so texts from another
        // channel's page do not mix in.
        shown(main);
        List<String> out = new ArrayList<>();
        collect(pageView(main, index), out);
        // If the page shows [banner, "重磅推荐", "换一换", book], a call from "重磅推荐" returns the last
        // three items. The result is a view of out, and it is empty while the title is not shown.
        return out.contains(from) ? out.subList(out.indexOf(from), out.size()) : new ArrayList<>();
    }

    @Test
    public void storeShowsChannelsSectionsAndOpensBooks() {
        MainActivity main = store();
        // Men's channel: the heavy picks hold its two novels, the editors' picks the same by heat.
        assertEquals(List.of("重磅推荐", "换一换", "星港纪年", "灯塔下的邮差", "主编推荐", "换一换", "星港纪年"),
                page(main, 0, "重磅推荐").subList(0, 7));
        // In the part of the page from this section on, 灯塔下的邮差 must come before 星港纪年; each page
        // call lays the window out afresh.
        assertTrue(page(main, 0, "热销新书").indexOf("灯塔下的邮差") < page(main, 0, "热销新书").indexOf("星港纪年"));
        // The top banner's first picture opens its book.
        ViewPager banner = pageView(main, 0).findViewById(R.id.vp_shuffling);
        // The banner's current page is the child whose left edge equals the pager's scroll offset,
        // and only that child is clicked.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        DetailActivity bannerBook = next(DetailActivity.class);
        waitFor(() -> text(bannerBook, R.id.detail_book_name).equals("星港纪年"), 15000);
        // "换一换" asks for the next page; the store has no second page, so the section keeps its books.
        tap(main.findViewById(R.id.jingxuan_viewPager), "换一换");
        // The men's page fragment is kept so its state can be read after the tap.
        Object men = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.jingxuan_viewPager)).getAdapter()).getItem(0);
        // The fragment's tabChoiceCount field, read by reflection, must reach 7 before the section
        // is checked again.
        waitFor(() -> (int) ReflectionHelpers.getField(men, "tabChoiceCount") == 7, 15000);
        assertTrue(page(main, 0, "主编推荐").contains("灯塔下的邮差"));

        // Women's channel.
        tap(main.findViewById(R.id.jingxuan_tabLayout), "女生书库");
        // The women's sections are waited for before they are read.
        waitFor(() -> page(main, 1, "重磅推荐").size() > 0, 15000);
        assertEquals(List.of("重磅推荐", "换一换", "青梧书院", "雨季的猫咖"), page(main, 1, "重磅推荐").subList(0, 4));
        // Choosing the women's tab stores "2" under ISWOMAN, where store() set "1" before the
        // screen started.
        assertEquals("2", SpUtil.getInstance().getString("ISWOMAN", ""));
        assertTrue(page(main, 1, "完本推荐").contains("雨季的猫咖"));
        assertFalse(page(main, 1, "重磅推荐").contains("星港纪年"));

        // A book of the editors' picks (the first row showing its description) opens its detail page.
        tap(pageView(main, 1), "女扮男装");
        DetailActivity detail = next(DetailActivity.class);
        waitFor(() -> text(detail, R.id.detail_book_name).equals("青梧书院"), 15000);
    }

    @Test
    public void comicChannelOpensOnComicsAndTheFourBookRowsLeadOn() {
        // A new user who picks 漫画 on the first-run channel screen.
        click(start(LinkReadGuideActivity.class, null), R.id.guide_cartoon_RLAll);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_tab_shucheng);
        TabLayout tabs = main.findViewById(R.id.jingxuan_tabLayout);
        assertEquals("漫画", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        // fourBooks returns null until the grid is shown with items, so waitFor polls it.
        waitFor(() -> fourBooks(main, 2) != null, 15000);
        // performItemClick with a null view still runs the grid's item listener for position 0.
        fourBooks(main, 2).performItemClick(null, 0, 0);
        DetailActivity comic = next(DetailActivity.class);
        waitFor(() -> text(comic, R.id.detail_book_name).equals("纸鹤小队"), 15000);
        // A novel channel's row: its book lists, and the author centre, whose entry names a book of the
        // author that the centre shows.
        tap(tabs, "女生书库");
        waitFor(() -> fourBooks(main, 1) != null, 15000);
        // The texts of the women's four-book row, kept to tell which books the screens it opens
        // should show.
        List<String> row = texts(fourBooks(main, 1));
        assertTrue(row.containsAll(List.of("每日荐书", "约会作者")));
        fourBooks(main, 1).performItemClick(null, 0, 0);
        BookDetailListActivity list = next(BookDetailListActivity.class);
        assertEquals("每日荐书", text(list, R.id.title_name));
        // The row's second text names a book; the marks 《 and 》 are removed because the list shows
        // the bare title.
        waitFor(() -> shown(list).contains(row.get(1).replaceAll("[《》]", "")), 15000);
        // Position 2 of the row opens the author centre.
        fourBooks(main, 1).performItemClick(null, 2, 0);
        AuthorDateActivity author = next(AuthorDateActivity.class);
        // The text right after "约会作者" names a book of that author, again without its marks.
        waitFor(() -> shown(author).contains(row.get(row.indexOf("约会作者") + 1).replaceAll("[《》]", "")), 15000);
    }

    @Test
    public void comicChoiceOpensOnTheMenWhenTheServerTurnsComicsOff() {
        // A reader who picked 漫画, after which the server's start-up settings turn comics off
        // (LoadingActivity stores them): the store has no comic tab and opens on the men's page.
        click(start(LinkReadGuideActivity.class, null), R.id.guide_cartoon_RLAll);
        // Set after the guide choice and before the main screen starts, so the store is built with
        // comics off.
        SpUtil.getInstance().putString("cartoon_status", "0");
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_tab_shucheng);
        TabLayout tabs = main.findViewById(R.id.jingxuan_tabLayout);
        // Only two tabs remain: the men's and women's channels.
        assertEquals(2, tabs.getTabCount());
        assertEquals("男生书库", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        waitFor(() -> page(main, 0, "重磅推荐").size() > 0, 15000);
    }

    /** A store page's four-book row, once it shows its books. */
    private static GridView fourBooks(MainActivity main, int index) {
        shown(main);
        GridView grid = pageView(main, index).findViewById(R.id.carfully_gridview);
        // Returns null unless the grid exists, is shown and has items, so callers can poll it.
        return grid != null && grid.isShown() && grid.getCount() > 0 ? grid : null;
    }

    /** The book store tab with the men's page loaded. */
    private static MainActivity store() {
        // ISWOMAN is set to "1" so the store opens on the men's page, index 0.
        SpUtil.getInstance().putString("ISWOMAN", "1");
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_tab_shucheng);
        // The men's page must show its first section before any test reads it.
        waitFor(() -> page(main, 0, "重磅推荐").size() > 0, 15000);
        return main;
    }

    /** Pulls the list up past its end, as a finger does, to load the next page. */
    private static void loadMore(Activity activity, int id) {
        // Lays the window out first so the layout has a size, which sets where the touches land.
        shown(activity);
        View layout = activity.findViewById(id);
        // The gesture runs at the layout's centre.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Each step holds an action and an upward offset: down at the centre, moves 40 and then
        // 600 pixels up, and a release there. With a height of 1000, y runs 500, 460, -100, -100,
        // pulling the content up past its end.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], x, y - step[1], 0));
        }
        waitFor(() -> true, 1000);
    }

    @Test
    public void newBooksOfTheChannelNewestFirst() {
        MainActivity main = store();
        tap(pageView(main, 0), "新书");
        NewBookActivity newBooks = next(NewBookActivity.class);
        // The title names the channel the store was opened on.
        assertEquals("男生新书", text(newBooks, R.id.title_toolbar));
        waitFor(() -> shown(newBooks).contains("星港纪年"), 15000);
        List<String> list = shown(newBooks);
        // 灯塔下的邮差 is listed before 星港纪年, and the women's book must not appear.
        assertTrue(list.indexOf("灯塔下的邮差") < list.indexOf("星港纪年"));
        assertFalse(list.contains("青梧书院"));
        // The next-page row: there is no second page, so the list stays.
        click(newBooks, R.id.new_book_rl_ref);
        waitFor(() -> true, 1000);
        assertTrue(shown(newBooks).contains("灯塔下的邮差"));
        tap(newBooks.getWindow().getDecorView(), "星港纪年");
        DetailActivity detail = next(DetailActivity.class);
        waitFor(() -> text(detail, R.id.detail_book_name).equals("星港纪年"), 15000);
    }

    @Test
    public void rankingsFollowTheChannelPicker() {
        MainActivity main = store();
        // Opened from the men's page, so the ranking starts on the men's lists.
        tap(pageView(main, 0), "排行");
        Ranking2Activity ranking = next(Ranking2Activity.class);
        waitFor(() -> shown(ranking).contains("灯塔下的邮差"), 15000);
        List<String> men = shown(ranking);
        assertTrue(men.contains("男生榜单"));
        // The ranking orders these two books the other way round from the new books list above.
        assertTrue(men.indexOf("星港纪年") < men.indexOf("灯塔下的邮差"));
        assertFalse(men.contains("青梧书院"));
        // The channel picker: women's lists, each page of the server's ranking menu.
        click(ranking, R.id.ranking2_title_Ll);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        // The women's entry of the picker.
        picker.getContentView().findViewById(R.id.ranking2_popowindows_nvLl).performClick();
        // The men's pages give way to the women's lists, which hold none of the men's books.
        waitFor(() -> shown(ranking).contains("青梧书院") && !shown(ranking).contains("星港纪年"), 15000);
        assertEquals("女生榜单", text(ranking, R.id.ranking2_title_tv));
        assertTrue(shown(ranking).contains("雨季的猫咖"));
    }

    @Test
    public void specialTopicsAndTheirPages() throws Exception {
        MainActivity main = store();
        tap(pageView(main, 0), "专题");
        SpecialZtActivity topics = next(SpecialZtActivity.class);
        waitFor(() -> shown(topics).contains("如果你是星港调度员"), 15000);
        assertTrue(shown(topics).containsAll(List.of("本期活动", "雨天最适合做什么")));
        // A topic opens its page, on the server.
        View row = viewWithText(topics.getWindow().getDecorView(), "如果你是星港调度员");
        // Climbs to the first ancestor with a click listener; unlike tap, this checks for
        // listeners rather than the clickable flag.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        // The topic opens in AdvActivity, whose WebView is found by searching its window.
        WebView web = findWeb(next(AdvActivity.class).getWindow().getDecorView());
        // The URL the WebView was told to load is fetched directly and read as UTF-8, and the body
        // must name the topic's book; try-with-resources closes the stream.
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("星港纪年"));
        }
        RecyclerView list = topics.findViewById(R.id.speciazt_rv);
        // findViewById returns the first more_tv among the list's rows.
        list.findViewById(R.id.more_tv).performClick();
        SpecialZtMoreActivity more = next(SpecialZtMoreActivity.class);
        waitFor(() -> shown(more).contains("雨天最适合做什么"), 15000);
        assertTrue(shown(more).contains("如果你是星港调度员"));
        // Page 2 is past the last topic: the code's own message.
        loadMore(more, R.id.refresh);
        waitFor(() -> "已全部加载".equals(lastToast()), 15000);
        assertTrue(shown(more).contains("如果你是星港调度员"));
    }

    @Test
    public void bookListsOfASectionAndOfNewBooks() {
        Intent intent = new Intent();
        // The section title goes in as titleName and is shown as the list's title; only that
        // section's books are listed.
        intent.putExtra("titleName", "完本推荐");
        BookDetailListActivity finished = start(BookDetailListActivity.class, intent);
        waitFor(() -> shown(finished).contains("雨季的猫咖"), 15000);
        assertTrue(shown(finished).containsAll(List.of("完本推荐", "星港纪年")));
        assertFalse(shown(finished).contains("灯塔下的邮差"));
        loadMore(finished, R.id.refresh);
        // After the pull for more, each book still appears once, so no page was added twice.
        assertEquals(1, java.util.Collections.frequency(shown(finished), "星港纪年"));

        // Started with an empty intent, this list comes up titled 畅销新书.
        BookDetailListShortActivity newest = start(BookDetailListShortActivity.class, new Intent());
        waitFor(() -> shown(newest).contains("星港纪年"), 15000);
        List<String> list = shown(newest);
        assertEquals("畅销新书", text(newest, R.id.title_name));
        assertTrue(list.indexOf("灯塔下的邮差") < list.indexOf("星港纪年"));
        tap(newest.getWindow().getDecorView(), "灯塔下的邮差");
        DetailActivity detail = next(DetailActivity.class);
        waitFor(() -> text(detail, R.id.detail_book_name).equals("灯塔下的邮差"), 15000);
    }

    @Test
    public void libraryFiltersByCategoryAndStatus() {
        MainActivity main = store();
        tap(pageView(main, 0), "书库");
        BookRoomActivity room = next(BookRoomActivity.class);
        // Both a book and the 科幻 tag with its count are waited for, so the books and the filter
        // tags have both loaded.
        waitFor(() -> shown(room).contains("纸鹤小队") && shown(room).contains("科幻(1)"), 15000);
        assertTrue(shown(room).containsAll(List.of("星港纪年", "青梧书院", "雨季的猫咖")));
        // The first tag row picks a category, and the list reloads with only its books.
        tap(room.findViewById(R.id.tagFlowLayout1), "科幻");
        waitFor(() -> !shown(room).contains("纸鹤小队"), 15000);
        assertTrue(shown(room).contains("星港纪年"));
        assertFalse(shown(room).contains("灯塔下的邮差"));
        loadMore(room, R.id.refresh);
        waitFor(() -> "没有更多了".equals(lastToast()), 15000);
        // 科幻 and 连载 together: none of the store's books.
        tap(room.findViewById(R.id.tagFlowLayout3), "连载");
        waitFor(() -> shown(room).contains("暂无相关书籍"), 15000);
        assertFalse(shown(room).contains("星港纪年"));
    }

    @Test
    public void authorCentreShowsBooksAndShelvesThem() {
        login("13800000001");
        Intent intent = new Intent();
        intent.putExtra("count_source", "bestchoiceauthorcenter");
        AuthorDateActivity author = start(AuthorDateActivity.class, intent);
        waitFor(() -> shown(author).contains("星港纪年"), 15000);
        assertEquals("陆衡", text(author, R.id.author_date_head_tv_name));
        assertEquals("ID: 1", text(author, R.id.author_date_head_tv_id));
        tap(author.getWindow().getDecorView(), "加入书架");
        // The first tap shelves the book and turns the button's text to 已加入书架.
        waitFor(() -> "追书成功，书架阅读更方便！".equals(lastToast()), 15000);
        assertTrue(shown(author).contains("已加入书架"));
        // Shelving it again: the server's own answer.
        tap(author.getWindow().getDecorView(), "已加入书架");
        waitFor(() -> "已经收藏过了".equals(lastToast()), 15000);
    }

    @Test
    public void membershipZoneListsAndPayPage() {
        login("13800000002");
        MonthlyActivity monthly = start(MonthlyActivity.class, new Intent());
        // The monthly page is index 0 of vp_monthly and the yearly page index 1; texts reads only
        // the page asked for.
        waitFor(() -> texts(pageView(monthly, R.id.vp_monthly, 0)).contains("青梧书院"), 15000);
        List<String> month = texts(pageView(monthly, R.id.vp_monthly, 0));
        assertTrue(month.containsAll(List.of("灯塔下的邮差", "纸鹤小队")));
        assertFalse(month.contains("星港纪年"));
        assertEquals("立即开通", text(monthly, R.id.bt_Away_money));
        // The year button moves the pager to the yearly page and sets the header to 包年专区.
        click(monthly, R.id.monthly_year);
        waitFor(() -> texts(pageView(monthly, R.id.vp_monthly, 1)).containsAll(List.of("星港纪年", "雨季的猫咖")), 15000);
        assertEquals("包年专区", text(monthly, R.id.tv_month));
        assertFalse(texts(pageView(monthly, R.id.vp_monthly, 1)).contains("青梧书院"));
        // With the year option chosen, the pay button opens AdvActivity, whose WebView must load
        // the pay page with source=yearpay.
        click(monthly, R.id.bt_Away_money);
        AdvActivity pay = next(AdvActivity.class);
        WebView web = findWeb(pay.getWindow().getDecorView());
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 15000);
        // The URL is the assertion message, so a failure shows what was loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("pay/payIndexH5"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("source=yearpay"));
    }

    private static WebView findWeb(View v) {
        // Depth-first search for the first WebView under v; returns null if there is none.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void scannedCodeOpensTheBook() {
        MainActivity main = store();
        click(main, R.id.scan_iv_image);
        CaptureActivity capture = next(CaptureActivity.class);
        ((EditText) capture.findViewById(R.id.capture_et)).setText("新年快乐");
        click(capture, R.id.capture_btn);
        // Text that is neither a link nor a number is rejected at once, with no wait.
        assertEquals("未识别的二维码", lastToast());
        ((EditText) capture.findViewById(R.id.capture_et)).setText("9999");
        click(capture, R.id.capture_btn);
        // A number is looked up as a book id, and there is no book 9999.
        waitFor(() -> "书籍不存在".equals(lastToast()), 15000);
        ((EditText) capture.findViewById(R.id.capture_et)).setText("http://127.0.0.1/share/page?articleid=1002");
        // A share link carrying articleid=1002 opens that book's detail page.
        click(capture, R.id.capture_btn);
        DetailActivity detail = next(DetailActivity.class);
        waitFor(() -> text(detail, R.id.detail_book_name).equals("青梧书院"), 15000);
    }
}
