/*
 * Tests the comic reader, CartoonActivity, on comic 1005 served by StandInServer. Each test logs
 * in a seeded account, sets the saved chapter, starts the reader and drives it through taps,
 * scrolling, touch events and dialogs. It then checks the header texts, the page list's item
 * count, toasts and the screens the app asks to start. The helpers read the page RecyclerView and
 * its rows and gather text from view trees. Because pointAtServer restarts the server before each
 * test, purchases, rewards and shelf changes made in one test do not carry into the next.
 */
package com.zaldevex.literature;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AllCommentActivity;
import com.zaldevex.literature.activity.CartoonActivity;
import com.zaldevex.literature.activity.RecentReadActivity;
import com.zaldevex.literature.activity.ShareActivity;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComicTest extends AppTestBase {

    /** Opens comic 1005 at the chapter the reader saved and waits for its pages. */
    private static CartoonActivity open(String savedChapter) {
        // Written before the activity starts so that it opens at that chapter; the key is the
        // prefix followed by the book id.
        SpUtil.getInstance().putString("cartoonChapter1005", savedChapter);
        CartoonActivity a = start(CartoonActivity.class, new Intent().putExtra("articleid", "1005"));
        // The previous/next buttons act once the catalog has come too.
        waitFor(() -> pages(a).getAdapter() != null && pages(a).getAdapter().getItemCount() > 0
                && ((ListView) a.findViewById(R.id.dialog_lv_dir)).getAdapter().getCount() > 0, 15000);
        return a;
    }

    private static RecyclerView pages(CartoonActivity a) {
        return a.findViewById(R.id.cartoonRecyclerView);
    }

    private static String header(CartoonActivity a) {
        // Joins the three header labels with spaces, for example 第3话 1/1 第3话 夜航 for the locked
        // chapter.
        return text(a, R.id.cartoon_tv_hua) + " " + text(a, R.id.cartoon_tv_huafen) + " " + text(a, R.id.cartoon_tv_titles);
    }

    private static String pageText(CartoonActivity a, int position, int id) {
        // findViewByPosition only returns rows that are laid out, so position must be on screen or
        // this throws NullPointerException.
        return ((TextView) pages(a).getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            // Each text is followed by |, and views are visited depth first with no visibility
            // check, unlike shownTexts.
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void readsComicScrollZoomChaptersCatalogProgress() throws Exception {
        login("13800000001");
        CartoonActivity a = open("2");
        RecyclerView rv = pages(a);
        // Chapter 2 has four pages and chapter 1 has three; the later waits use these counts to
        // tell the chapters apart.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertTrue(header(a), header(a).startsWith("第2话 ") && header(a).endsWith("/4 第2话 屋顶上的地图"));
        click(a, R.id.cartoon_tophua);
        waitFor(() -> text(a, R.id.cartoon_tv_hua).equals("第1话"), 15000);
        assertEquals(3, rv.getAdapter().getItemCount());
        click(a, R.id.cartoon_nexthua);
        waitFor(() -> text(a, R.id.cartoon_tv_hua).equals("第2话"), 15000);
        // Scrolling to the end of chapter 2 appends chapter 3, locked for this reader.
        rv.smoothScrollToPosition(3);
        // Reaching position 3, the last page of chapter 2, adds chapter 3's single locked page, so
        // the count goes from 4 to 5 and position 4 is that page.
        waitFor(() -> rv.getAdapter().getItemCount() == 5, 15000);
        rv.scrollToPosition(4);
        waitFor(() -> text(a, R.id.cartoon_tv_hua).equals("第3话"), 15000);
        // A double tap zooms the pictures to twice their size.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Two down/up pairs at (100,100), starting 100 ms apart and each lasting 20 ms, form
            // the double tap.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // getDeclaredField only finds a field declared on the view's own runtime class; the zoom
        // factor is read from it.
        java.lang.reflect.Field scale = rv.getClass().getDeclaredField("scale");
        scale.setAccessible(true);
        waitFor(() -> {
            try {
                return scale.getFloat(rv) == 2f;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 2000);
        // The catalog, reversed, then a jump to chapter 1.
        click(a, R.id.carToon_catalog);
        ListView catalog = a.findViewById(R.id.dialog_lv_dir);
        assertEquals(3, catalog.getAdapter().getCount());
        // After the toggle the order is reversed, so row 0 is chapter 3 and item position 2 is
        // chapter 1.
        click(a, R.id.tv_order1);
        assertEquals("正序", text(a, R.id.tv_order1));
        View row = catalog.getAdapter().getView(0, null, catalog);
        assertEquals("第3话 夜航", ((TextView) row.findViewById(R.id.catalog_tv_title)).getText().toString());
        catalog.performItemClick(null, 2, 2);
        waitFor(() -> header(a).startsWith("第1话 ") && rv.getAdapter().getItemCount() == 3, 15000);
        // Each minute the chapter being read is reported; the reading history shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        RecentReadActivity recent = start(RecentReadActivity.class, null);
        waitFor(() -> texts(recent.getWindow().getDecorView()).contains("已读至：第1话 会飞的纸鹤"), 15000);
    }

    @Test
    public void lockedChapterShowsPriceBuysOrSendsToRecharge() {
        login("13800000001");
        CartoonActivity a = open("3");
        // The locked chapter is shown as one page, so the counter reads 1/1.
        assertEquals("第3话 1/1 第3话 夜航", header(a));
        assertEquals("纸鹤小队 第3话 夜航", pageText(a, 0, R.id.cartoon_tv_lock_title));
        assertEquals("本话价格：15书币", pageText(a, 0, R.id.cartoon_tv_lock_price));
        assertEquals("余额：0书币", pageText(a, 0, R.id.cartoon_tv_lock_balance));
        // This account's balance is 0, less than the price of 15, so buying shows the shortfall
        // toast and asks for AdvActivity with the recharge URL.
        pages(a).getLayoutManager().findViewByPosition(0).findViewById(R.id.cartoon_bt_lock_buy).performClick();
        waitFor(() -> "余额不足，请充值".equals(lastToast()), 15000);
        // AdvActivity is not started; only the intent it was asked with is checked.
        Intent recharge = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(recharge.getStringExtra("url").endsWith("/pay/payIndexH5"));

        // The second login replaces ReaderApplication.user and the token, without restarting the
        // server.
        login("13800000002");
        CartoonActivity b = open("3");
        assertEquals("本话价格：15书币", pageText(b, 0, R.id.cartoon_tv_lock_price));
        pages(b).getLayoutManager().findViewByPosition(0).findViewById(R.id.cartoon_bt_lock_buy).performClick();
        // A successful purchase swaps the locked page for the chapter's three pages.
        waitFor(() -> pages(b).getAdapter().getItemCount() == 3, 15000);
        assertEquals("订阅成功，消费15书币", lastToast());
        assertTrue(header(b), header(b).startsWith("第3话 ") && header(b).endsWith("/3 第3话 夜航"));
    }

    @Test
    public void exitPromptRewardShareAndComments() {
        login("13800000002");
        CartoonActivity a = open("1");
        // Reward: three gifts cost more than the balance, one is sent.
        click(a, R.id.tvBookReadReading);
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView total = reward.findViewById(R.id.tv_total_nums_anyegold);
        TextView send = reward.findViewById(R.id.email_sign_in_button);
        // One gift costs 200, so two adds make 3 × 200 = 600 and the button shows the shortfall.
        // Two subtracts bring the total back to 200 before sending.
        assertEquals("200书币 打赏", total.getText() + " " + send.getText());
        reward.findViewById(R.id.gift_add).performClick();
        reward.findViewById(R.id.gift_add).performClick();
        assertEquals("600书币 余额不足，请充值", total.getText() + " " + send.getText());
        reward.findViewById(R.id.gift_sub).performClick();
        reward.findViewById(R.id.gift_sub).performClick();
        send.performClick();
        waitFor(() -> "打赏成功".equals(lastToast()), 15000);
        // Share and comments open their screens for this book.
        click(a, R.id.share_book);
        assertEquals("1005", next(ShareActivity.class).getIntent().getStringExtra("bookId"));
        click(a, R.id.tvBookReadCommunity);
        AllCommentActivity comments = next(AllCommentActivity.class);
        String gift = a.getString(R.string.gift_1_msg);
        // The reward sent above appears in the book's comments as that gift's message string.
        waitFor(() -> texts(comments.getWindow().getDecorView()).contains(gift), 15000);
        // Leaving from chapter 2 without adding the book keeps the chapter; adding it on the next exit.
        click(a, R.id.cartoon_nexthua);
        waitFor(() -> text(a, R.id.cartoon_tv_hua).equals("第2话"), 15000);
        // Pressing back shows the add-to-shelf prompt first; the activity finishes only after a
        // choice is tapped.
        a.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("喜欢这本书就把它加入书架吧，方便您以后继续阅读~", ((TextView) prompt.findViewById(R.id.tv_add_shelf_msg)).getText().toString());
        prompt.findViewById(R.id.not_add_shelf).performClick();
        assertTrue(a.isFinishing());
        // The saved chapter is not set this time, so opening at chapter 2 with four pages shows
        // that the exit stored it.
        CartoonActivity again = start(CartoonActivity.class, new Intent().putExtra("articleid", "1005"));
        waitFor(() -> pages(again).getAdapter() != null && pages(again).getAdapter().getItemCount() == 4, 15000);
        assertEquals("第2话", text(again, R.id.cartoon_tv_hua));
        again.onBackPressed();
        // add_shelf both adds the book to the shelf and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_shelf).performClick();
        waitFor(() -> "收藏成功".equals(lastToast()), 15000);
        assertTrue(again.isFinishing());
    }
}
