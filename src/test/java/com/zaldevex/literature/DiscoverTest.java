/*
 * Covers the discover tab's task list and ranking shortcuts, the hot-topics screen and the comment
 * square, against the same local server as the other tests. Each test registers a new user, starts
 * screens, waits for text loaded from the network and finds list rows by a text they contain. The
 * comment helper posts a comment through DialogCommentView without using any screen's button, and
 * item climbs from a view to its RecyclerView row.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldevex.literature.activity.BookCommentSquareActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.Ranking2Activity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.activity.TopicHotActivity;
import com.zaldevex.literature.dialogView.DialogCommentView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class DiscoverTest extends AppTestBase {
    /** The discover tab lists the user's tasks; signing in finishes one, whose reward is then claimed. */
    @Test
    public void discoverTabTasksAndRankings() {
        registerNew();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_tab_faxian);
        View root = main.getWindow().getDecorView();
        waitFor(() -> viewWithText(root, "每日签到") != null, 15000);
        assertNotNull(viewWithText(root, "本周阅读60分钟"));
        // For a new user the phone-binding task is already claimable.
        assertEquals("领取", ((TextView) inRow(root, "绑定手机", R.id.adapter_taskCenter_bt)).getText().toString());
        // The first tap signs in, which makes the task claimable; the second tap claims its
        // reward.
        tap(inRow(root, "每日签到", R.id.adapter_taskCenter_bt));
        waitFor(() -> "领取".equals(((TextView) inRow(root, "每日签到", R.id.adapter_taskCenter_bt)).getText().toString()), 15000);
        tap(inRow(root, "每日签到", R.id.adapter_taskCenter_bt));
        waitFor(() -> "已领取".equals(((TextView) inRow(root, "每日签到", R.id.adapter_taskCenter_bt)).getText().toString()), 15000);
        assertEquals("领取成功，获得5书券", lastToast());

        click(main, R.id.changxiao);
        Ranking2Activity ranking = next(Ranking2Activity.class);
        ViewPager pager = ranking.findViewById(R.id.rankingViewPager);
        waitFor(() -> pager.getAdapter() != null && viewWithText(ranking.getWindow().getDecorView(), "星港纪年") != null, 15000);
        // The changxiao shortcut opens the ranking on page 0, and yuepiao below opens it on page
        // 3.
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.yuepiao);
        // A second ranking screen is started, so its own pager is looked up.
        ViewPager tickets = next(Ranking2Activity.class).findViewById(R.id.rankingViewPager);
        waitFor(() -> tickets.getAdapter() != null, 15000);
        assertEquals(3, tickets.getCurrentItem());
    }

    /** Hot topics open their book; the comment square shows comments of several books, likes and replies. */
    @Test
    public void hotTopicsAndCommentSquare() {
        registerNew();
        TaskCenterActivity tasks = start(TaskCenterActivity.class, null);
        click(tasks, R.id.taskCenter_tv_huati);
        TopicHotActivity topics = next(TopicHotActivity.class);
        View topicRoot = topics.getWindow().getDecorView();
        waitFor(() -> viewWithText(topicRoot, "雨天最适合做什么") != null, 15000);
        // No topic may show a zero reader count.
        assertEquals(null, viewWithText(topicRoot, "0人阅读"));
        // The tap goes to the whole row, found through item, which opens the topic's book.
        tap(item(viewWithText(topicRoot, "如果你是星港调度员")));
        assertEquals("1003", next(DetailActivity.class).getIntent().getStringExtra("articleid"));

        BookCommentSquareActivity square = start(BookCommentSquareActivity.class, null);
        comment(square, "1001", "", "邮差的信写得真妙");
        comment(square, "1002", "", "书院的日子很温柔");
        // A fresh square screen loads both new comments from the server.
        square = start(BookCommentSquareActivity.class, null);
        View root = square.getWindow().getDecorView();
        waitFor(() -> viewWithText(root, "书院的日子很温柔") != null, 15000);
        // Each row's title view shows the book the comment belongs to.
        assertEquals("灯塔下的邮差", ((TextView) inRow(root, "邮差的信写得真妙", R.id.title)).getText().toString());
        tap(inRow(root, "邮差的信写得真妙", R.id.like_num));
        waitFor(() -> "1".equals(((TextView) inRow(root, "邮差的信写得真妙", R.id.like_num)).getText().toString()), 15000);

        tap(inRow(root, "邮差的信写得真妙", R.id.reply));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty send is refused with a prompt toast, and the dialog stays open.
        tap(dialog.findViewById(R.id.send_comment));
        assertEquals("发表留言，流芳百世！ ", lastToast());
        ((EditText) dialog.findViewById(R.id.comment_content_edit)).setText("同感，结尾很意外");
        tap(dialog.findViewById(R.id.send_comment));
        // The dialog closes once the reply is accepted.
        waitFor(() -> !dialog.isShowing(), 15000);
        // Another fresh screen shows the reply and like counts as stored on the server.
        View again = start(BookCommentSquareActivity.class, null).getWindow().getDecorView();
        waitFor(() -> viewWithText(again, "邮差的信写得真妙") != null, 15000);
        assertEquals("1", ((TextView) inRow(again, "邮差的信写得真妙", R.id.reply)).getText().toString());
        assertEquals("1", ((TextView) inRow(again, "邮差的信写得真妙", R.id.like_num)).getText().toString());

        // Uses the earlier screen's rows; tapping a row's book area opens that book.
        tap(inRow(root, "书院的日子很温柔", R.id.bookRl));
        assertEquals("1002", next(DetailActivity.class).getIntent().getStringExtra("articleid"));
    }

    private static void comment(Activity activity, String bookId, String pid, String text) {
        // The last argument is passed empty, and the listener does nothing, since only the dialog
        // matters here.
        DialogCommentView view = new DialogCommentView(activity, bookId, pid, "");
        view.setCommentDialogView(msg -> { });
        view.showEditDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_content_edit)).setText(text);
        tap(dialog.findViewById(R.id.send_comment));
        // Returns only after the dialog closes, so the comment has been accepted before the caller
        // reloads.
        waitFor(() -> !dialog.isShowing(), 15000);
    }

    /** The list row that holds a view. */
    private static View item(View v) {
        // Climbs parents until it reaches the view whose parent is the RecyclerView, which is the
        // row itself.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
