package com.zaldevex.literature;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.BatchDownLoadActivity;
import com.zaldevex.literature.activity.LastChapterRecommend;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.activity.ShareActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.manager.CacheManager;
import com.zaldevex.literature.readView.BaseReadView;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends AppTestBase {

    /** Opens the reader on a book, as the shelf and the detail screen do, and waits for its first page. */
    static ReadActivity open(String bookId) {
        ReadActivity a = start(ReadActivity.class, new Intent().putExtra("articleid", bookId));
        waitFor(() -> page(a) != null && page(a).isPrepared, 15000);
        return a;
    }

    static BaseReadView page(ReadActivity a) {
        return (BaseReadView) ((ViewGroup) a.findViewById(R.id.flReadWidget)).getChildAt(0);
    }

    /** A tap on the page: right side turns forward, left side back, the middle opens the menu bar. */
    static void tap(ReadActivity a, float x) {
        // The reader fetches the neighbouring chapters in the background; a turn waits for them as a reader would.
        String book = a.getIntent().getStringExtra("articleid");
        int next = a.currentChapter + (x > 0.8f ? 1 : x < 0.5f ? -1 : 0);
        waitFor(() -> next <= 0 || CacheManager.getInstance().isExitChapter(book, next), 15000);
        tapAt(a, x * page(a).getWidth(), page(a).getHeight() / 2f);
    }

    static void tapAt(ReadActivity a, float x, float y) {
        BaseReadView w = page(a);
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true, 0);
        waitFor(() -> true, 0);
    }

    /** The text of the page on screen, line by line. */
    static String shown(ReadActivity a) {
        StringBuilder sb = new StringBuilder();
        for (SpeechSynthesizeBag line : page(a).getVector()) {
            sb.append(line.getText());
        }
        return sb.toString();
    }

    /** The first line of the page that holds text, as laid out (a chapter's first line is left blank for its title). */
    static String textLine(ReadActivity a) throws ReflectiveOperationException {
        for (Object line : (java.util.List<?>) factoryField(a, "mLines")) {
            if (!line.toString().replace("@", "").trim().isEmpty()) {
                return line.toString().replace("@", "");
            }
        }
        return "";
    }

    /** A field of the page's PageFactory, as its last draw left it. */
    static Object factoryField(ReadActivity a, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = BaseReadView.class.getDeclaredField("pagefactory");
        f.setAccessible(true);
        Object factory = f.get(page(a));
        java.lang.reflect.Field field = factory.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(factory);
    }

    /** Opens the catalog drawer from the menu bar and picks a chapter. */
    static void pickChapter(ReadActivity a, int chapter) {
        // The reader fetches the chapters around the page (one back, two on) in the background, and the first answer
        // after a pick takes the screen: the pick waits for them, as a reader waits for the page to settle.
        String book = a.getIntent().getStringExtra("articleid");
        int from = a.currentChapter, last = ((ListView) a.findViewById(R.id.dialog_lv_dir)).getAdapter().getCount();
        waitFor(() -> java.util.stream.IntStream.rangeClosed(Math.max(1, from - 1), Math.min(last, from + 2)).allMatch(i -> CacheManager.getInstance().isExitChapter(book, i)), 15000);
        tap(a, 0.5f);
        click(a, R.id.tvBookReadToc);
        ((ListView) a.findViewById(R.id.dialog_lv_dir)).performItemClick(null, chapter - 1, 0);
        waitFor(() -> page(a).getReadPos()[0] == chapter && page(a).getVector().size() > 0, 15000);
    }

    static void turnTo(ReadActivity a, int chapter) {
        for (int i = 0; i < 20 && a.currentChapter != chapter; i++) {
            tap(a, a.currentChapter < chapter ? 0.95f : 0.05f);
        }
        assertEquals(chapter, a.currentChapter);
    }

    @Test
    public void readsTurnsJumpsMarksAndShelves() {
        login("13800000002");
        ReadActivity a = open("1003");
        assertEquals(0, a.currentChapter);
        tap(a, 0.95f);
        assertEquals(1, a.currentChapter);
        // The chapter title stands on the page's first line, which the text leaves blank.
        assertEquals("", page(a).getHeadLine().trim());
        assertTrue(shown(a), shown(a).startsWith("\u3000\u3000星港的夜班很安静"));
        turnTo(a, 2);
        assertTrue(shown(a).contains("许川翻出过去两年的日志"));
        tap(a, 0.05f);
        assertEquals(1, a.currentChapter);
        String lastPageOfOne = shown(a);

        // Bookmark this page, then jump with the catalog drawer, then back with the bookmark.
        tap(a, 0.5f);
        click(a, R.id.tvBookMark);
        click(a, R.id.tvAddMark);
        assertEquals("添加书签成功", lastToast());
        click(a, R.id.tvAddMark);
        assertEquals("小主，您已添加过人家了！", lastToast());
        pickChapter(a, 2);
        assertTrue(shown(a).contains("许川翻出"));
        click(a, R.id.dialog_tag_iv);
        ListView marks = a.findViewById(R.id.dialog_lv_tag);
        assertEquals(1, marks.getAdapter().getCount());
        marks.performItemClick(null, 0, 0);
        assertEquals(1, a.currentChapter);
        assertEquals(lastPageOfOne, shown(a));

        // Leaving: the reader offers the shelf; yes puts the book there.
        click(a, R.id.rl_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_shelf).performClick();
        waitFor(() -> "收藏成功".equals(lastToast()), 15000);
        a.finish();

        // Opened again, the reader is at the saved chapter and page.
        ReadActivity again = open("1003");
        assertEquals(1, again.currentChapter);
        assertEquals(lastPageOfOne, shown(again));
    }

    @Test
    public void buysVipChapterAndAutoSubscribesTheNext() {
        login("13800000002");
        double before = Double.parseDouble(ReaderApplication.user.getRemain());
        ReadActivity a = open("1003");
        pickChapter(a, 3);
        // Locked: the preview paragraph only, with the price panel below it.
        assertTrue(shown(a), shown(a).contains("第十九次申请到来时"));
        assertTrue(!shown(a).contains("记录仪的出厂日期"));
        waitFor(() -> CacheManager.getInstance().isExitChapter("1003", 4), 15000);
        // Left (closing clears the cached previews) and opened again: the preview comes with its price panel, which buys.
        a.finish();
        a.clearPayCache();
        ReadActivity b = open("1003");
        if (b.currentChapter != 3) {
            pickChapter(b, 3);
        }
        assertTrue(shown(b), shown(b).contains("第十九次申请到来时"));
        waitFor(() -> CacheManager.getInstance().isExitChapter("1003", 4), 15000);
        BaseReadView w = page(b);
        tapAt(b, w.getWidth() / 2f, w.getHeight() / 2f + ScreenUtils.dpToPx(160));
        waitFor(() -> "订购成功".equals(lastToast()) && shown(b).contains("记录仪的出厂日期"), 15000);
        // "自动购买下一章" was on, so chapter 4 is bought as it is fetched.
        turnTo(b, 4);
        assertTrue(shown(b), shown(b).contains("许川把记录仪里的数据"));
        waitFor(() -> Double.parseDouble(ReaderApplication.user.getRemain()) == before - 24, 15000);
    }

    @Test
    public void settingsChangeThePage() throws Exception {
        login("13800000002");
        ReadActivity a = open("1004");
        tap(a, 0.95f);
        assertTrue(!a.findViewById(R.id.drawer_layout).getKeepScreenOn());
        String line = textLine(a);
        int lines = page(a).getVector().size();
        tap(a, 0.5f);
        click(a, R.id.tvBookReadSettings);
        click(a, R.id.tv_big_font);
        click(a, R.id.tv_big_font);
        // Bigger letters: fewer of them on the first line.
        assertTrue(textLine(a).length() < line.length());
        click(a, R.id.tv_small_font);
        click(a, R.id.tv_small_font);
        assertEquals(line, textLine(a));
        click(a, R.id.tv_linespce_small);
        assertTrue(page(a).getVector().size() >= lines);
        click(a, R.id.tv_cover);
        ((android.widget.GridView) a.findViewById(R.id.gvTheme)).performItemClick(null, 2, 0);
        ((android.widget.SeekBar) a.findViewById(R.id.seekbarLightness)).setProgress(51);
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.01f);
        click(a, R.id.tvBookReadMode);
        assertEquals(a.getString(R.string.book_read_mode_day_manual_setting), text(a, R.id.tvBookReadMode));
        a.finish();
        // The settings' screen-on switch keeps the reader's screen on.
        ((com.suke.widget.SwitchButton) start(com.zaldevex.literature.activity.SettingActivity.class, null).findViewById(R.id.switch_button_auto_lock)).toggle();
        waitFor(() -> com.zaldevex.literature.util.SpUtil.getInstance().getBoolean("iskeepon"), 2000);
        // Opened again: the settings are kept.
        ReadActivity again = open("1004");
        assertTrue(again.findViewById(R.id.drawer_layout).getKeepScreenOn());
        assertEquals(a.getString(R.string.book_read_mode_day_manual_setting), text(again, R.id.tvBookReadMode));
        assertEquals(0.2f, again.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(2, com.zaldevex.literature.manager.SettingManager.getInstance().getReadTheme());
        assertEquals(2, com.zaldevex.literature.util.SpUtil.getInstance().getInt("read_turn_way", 1));
        assertEquals(0, com.zaldevex.literature.util.SpUtil.getInstance().getInt("line_space", 2));
    }

    @Test
    public void batchDownloadPaysFromBalanceAndKeepsChapters() {
        login("13800000002");
        ReadActivity a = open("1002");
        tap(a, 0.5f);
        click(a, R.id.download_book);
        BatchDownLoadActivity b = next(BatchDownLoadActivity.class);
        click(b, R.id.rechage_chaged_down);
        assertEquals("请先选择", lastToast());
        android.widget.ExpandableListView list = b.findViewById(R.id.expendlist);
        waitFor(() -> list.getExpandableListAdapter() != null, 15000);
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.batch_cb).performClick();
        assertEquals("2章节/8" + b.getString(R.string.gold_name) + "/券", text(b, R.id.select_chapter_anyegold));
        assertEquals("确认购买", text(b, R.id.rechage_chaged_down));
        click(b, R.id.rechage_chaged_down);
        waitFor(() -> "购买成功，开始阅读".equals(text(b, R.id.rechage_chaged_down)), 15000);
        for (int i = 1; i <= 4; i++) {
            assertTrue(CacheManager.getInstance().isExitChapter("1002", i));
        }
        b.finish();

        // Without the coins, the button sends the user to recharge.
        login("13800000001");
        BatchDownLoadActivity poor = start(BatchDownLoadActivity.class, new Intent().putExtra("bookid", "1001")
                .putExtra("fromflag", "read").putExtra("lengthtype", "1").putExtra("booktype", "1"));
        android.widget.ExpandableListView list2 = poor.findViewById(R.id.expendlist);
        waitFor(() -> list2.getExpandableListAdapter() != null, 15000);
        list2.getExpandableListAdapter().getGroupView(0, false, null, list2).findViewById(R.id.batch_cb).performClick();
        assertEquals("余额不足，去充值并购买", text(poor, R.id.rechage_chaged_down));
        click(poor, R.id.rechage_chaged_down);
        next(AdvActivity.class);
    }

    @Test
    public void listensAndTurnsPagesAsTheVoiceGoes() {
        login("13800000002");
        ReadActivity a = open("1003");
        click(a, R.id.tingshu);
        assertEquals("此页不支持语音阅读", lastToast());
        tap(a, 0.95f);
        int start = page(a).getReadPos()[1];
        click(a, R.id.tingshu);
        assertTrue(page(a).isSpeech);
        // The engine reads the page; after its last line the reader turns to the next page and reads on.
        idleUntil(() -> page(a).getReadPos()[0] > 1 || page(a).getReadPos()[1] > start);
        assertTrue(page(a).isSpeech);
        // A tap pauses and opens the voice panel: voice and speed.
        BaseReadView w = page(a);
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w.getWidth() / 2f, w.getHeight() / 2f, 0));
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.ll_speech).getVisibility());
        click(a, R.id.shengyin);
        click(a, R.id.shengyin_tv3);
        assertEquals("萝莉音", text(a, R.id.shengyin));
        com.warkiz.widget.IndicatorSeekBar speed = a.findViewById(R.id.yusu_indicator_SeekBar);
        assertEquals(2, ((android.widget.SeekBar) speed.getChildAt(0)).getProgress());
        speed.setProgress(0);
        assertEquals("语速：慢", text(a, R.id.yusu));
        speed.setProgress(4);
        assertEquals("语速：快", text(a, R.id.yusu));
        click(a, R.id.jieshuyuyin_btn);
        assertTrue(!page(a).isSpeech);
    }

    @Test
    public void endOfBookRecommendsAndShares() {
        login("13800000002");
        ReadActivity a = open("1004");
        turnTo(a, 3);
        for (int i = 0; i < 10 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            tapAt(a, page(a).getWidth() - 5, page(a).getHeight() / 2f);
        }
        LastChapterRecommend end = next(LastChapterRecommend.class);
        assertEquals("这本书已经完结了，感谢您长久的支持~", text(end, R.id.tv_isfinish));
        RecyclerView grid = end.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() > 0, 15000);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals("青梧书院", ((android.widget.TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        click(end, R.id.share);
        next(ShareActivity.class);
    }

    @Test
    public void redPacketAuthorNoteRewardAndCommentCount() throws Exception {
        login("13800000002");
        // The server's settings that notes are part of the text read and the words they highlight (LoadingActivity stores them).
        com.zaldevex.literature.util.SpUtil.getInstance().putString("is_read_author_say", "1");
        com.zaldevex.literature.util.SpUtil.getInstance().putObject("key_word", new java.util.ArrayList<>(java.util.Arrays.asList("打赏", "留言", "评论", "星钻", "推荐")));
        ReadActivity a = open("1001");
        tap(a, 0.95f);
        // The author's note of chapter 1 arrives with the chapter; it ends the chapter once reopened.
        waitFor(() -> !android.text.TextUtils.isEmpty(com.zaldevex.literature.manager.SettingManager.getInstance().getIs_authorsay("1001", "1")), 15000);
        tap(a, 0.05f);
        tap(a, 0.95f);
        while (a.currentChapter == 1 && !shown(a).contains("林远舟说")) {
            tap(a, 0.95f);
        }
        assertTrue(shown(a), shown(a).contains("欢迎打赏或留言告诉我"));
        // Its 打赏 opens the reward dialog with messages; the gift and its message reach the server.
        tapAt(a, (float) factoryField(a, "rewardX") + 10, (float) factoryField(a, "rewardY") - 10);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialogRewardComment_bv).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.email_sign_in_button).performClick();
        waitFor(() -> "打赏成功".equals(lastToast()), 15000);
        String said = api("bookDetails/getBookCommentList", "articleid", "1001");
        assertTrue(said, said.contains("\"message\":\"" + a.getString(R.string.gift_1_msg)) && said.contains("\"money\":\"200\""));
        org.robolectric.shadows.ShadowToast.reset();
        // Chapter 2 holds a red packet: it opens as the chapter starts.
        turnTo(a, 2);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_money_open).isShown());

        // Reward from the menu bar: the default gift, then the comment count counts its message and the note's.
        int comments = a.findViewById(R.id.tv_pinglun).getVisibility() == android.view.View.VISIBLE ? Integer.parseInt(text(a, R.id.tv_pinglun)) : 0;
        tap(a, 0.5f);
        click(a, R.id.tvBookReadReading);
        ShadowDialog.getLatestDialog().findViewById(R.id.email_sign_in_button).performClick();
        waitFor(() -> "打赏成功".equals(lastToast()), 15000);
        a.finish();
        ReadActivity again = open("1001");
        waitFor(() -> String.valueOf(comments + 2).equals(text(again, R.id.tv_pinglun)), 15000);
    }

    @Test
    public void freeVipChapterReadsWholeWhileFree() {
        login("13800000001");
        ReadActivity a = open("1001");
        // Book 1001 is free for a limited time: its VIP chapter opens whole for a user without coins.
        turnTo(a, 3);
        assertTrue(shown(a), shown(a).contains("周牧决定在日期那晚亲自上去看看"));
        // It is logged as a free copy, which clearPayCache drops when the reader is left.
        waitFor(() -> com.zaldevex.literature.db.DaoDbHelper.getInstance().getSession().getFreeVipChapterBeanDao().count() > 0, 15000);
    }

    @Test
    public void catalogRefusedByTheServerKeepsTheCachedOne() {
        login("13800000002");
        // A first look leaves the book's details, catalog and first chapters on the phone; then the book is taken off the server.
        open("1002").finish();
        waitFor(() -> CacheManager.getInstance().isExitChapter("1002", 2)
                && com.zaldevex.literature.manager.SettingManager.getInstance().getChapterList(RuntimeEnvironment.getApplication(), "1002") != null, 15000);
        Object store = org.robolectric.util.ReflectionHelpers.getField(server, "store");
        synchronized (store) {
            org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getField(store, "books").remove(1002);
        }
        // Opened again, the server answers the catalog with an error; the kept catalog still opens a chapter not read yet.
        ReadActivity a = open("1002");
        // The user looks at the first page for a second, while the refused catalog answer arrives.
        long t = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - t > 1000, 5000);
        pickChapter(a, 3);
        assertTrue(shown(a), shown(a).contains("月考的题目是论水"));
    }

    @Test
    public void progressPastTheCatalogOpensItsLastChapterAtTheStart() throws Exception {
        login("13800000002");
        // Progress saved a few pages into a chapter 4 that the book's catalog (3 chapters) no longer holds.
        com.zaldevex.literature.manager.SettingManager.getInstance().saveReadProgress("1004", 4, 300, 400);
        ReadActivity a = open("1004");
        assertEquals(3, a.currentChapter);
        assertTrue(textLine(a), textLine(a).contains("七月初，天气预报说"));
    }

    /** Lets the main looper's clock run (speech, animations) and answers arrive until the condition holds. */
    static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
        }
        assertTrue(condition.getAsBoolean());
    }
}
