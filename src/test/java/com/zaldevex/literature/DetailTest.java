package com.zaldevex.literature;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AllCommentActivity;
import com.zaldevex.literature.activity.AllCommentReplyActivity;
import com.zaldevex.literature.activity.AwardRankingActivity;
import com.zaldevex.literature.activity.ChapterCommentActivity;
import com.zaldevex.literature.activity.InvitationTianXieActivity;
import com.zaldevex.literature.activity.ShareActivity;
import com.zaldevex.literature.interfaceView.IBookSelfListView;
import com.zaldevex.literature.presenter.BookShelfFragmentPresenter;
import com.zaldevex.literature.activity.CatologActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.EvaluateBookActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.activity.SearchResultActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.util.BitmapUtil;
import com.commit451.nativestackblur.NativeStackBlur;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTestBase {

    /**
     * The reward, vote and comment dialogs scroll their lists as bullets for as long as they are
     * open; frames then run only as the clock moves (waitFor), not on every idle.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Opens the detail screen with the book id under the articleid extra and returns once the book
     * name view holds text, which shows the book's data has arrived; the wait runs for up to 15000
     * ms.
     */
    private static DetailActivity detail(String id) {
        DetailActivity a = start(DetailActivity.class, new Intent().putExtra("articleid", id));
        waitFor(() -> text(a, R.id.detail_book_name).length() > 0, 15000);
        return a;
    }

    /** The first visible TextView under root whose text contains s, or null. */
    private static TextView find(View root, String s) {
        // Depth first with children in index order, so the first match in layout order wins;
        // isShown skips views hidden themselves or through an ancestor, and contains lets a prefix
        // such as "更新于 " match a longer text that ends in a date.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(s)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static TextView await(View root, String s) {
        // Polls until a match shows, then searches once more to hand back the view itself.
        waitFor(() -> find(root, s) != null, 15000);
        return find(root, s);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View dialog() {
        // Each call must be made after the dialog it wants has opened: a decor view kept from
        // before belongs to the earlier dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The intent of the last screen the app asked for, which must be of the given class. */
    private static Intent started(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        // Pops every queued launch and keeps only the last, so launches made earlier, such as
        // while a screen loaded, don't disturb the check, and the queue is empty afterwards.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = i;
        }
        assertNotNull(last);
        assertEquals(type.getName(), last.getComponent().getClassName());
        return last;
    }

    /** A finger drag upwards over a pull-to-load layout whose list is at its end. */
    private static void pullUp(View layout) {
        // All four events share one timestamp and start at the layout's centre; each pair holds
        // the action code and a y offset, so the finger moves up 60 then 300 pixels and lifts at
        // 300.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, -60}, {MotionEvent.ACTION_MOVE, -300}, {MotionEvent.ACTION_UP, -300}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, y + e[1], 0));
        }
        // Runs the main-thread work the touch handling queued before the caller starts waiting for
        // the next page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(String expected) {
        // Matches the whole toast text, trailing spaces included, as in the "发表留言，流芳百世！ " prompt.
        waitFor(() -> expected.equals(lastToast()), 15000);
    }

    @Test
    public void bookDetail() {
        registerNew();
        DetailActivity a = detail("1001");
        assertEquals("林远舟", text(a, R.id.detail_author));
        assertTrue(text(a, R.id.detail_info).endsWith("连载中"));
        // The update line must read the prefix followed by a date in yyyy-MM-dd form.
        assertTrue(await(root(a), "更新于 ").getText().toString().matches("更新于 \\d{4}-\\d\\d-\\d\\d"));
        assertNotNull(await(root(a), "本书数字版权由林远舟提供"));
        assertNotNull(find(root(a), "星港纪年"));
        assertNotNull(find(root(a), "青梧书院"));
        assertNull(find(root(a), "同名"));

        tap(viewWithText(root(a), "小镇"));
        // Tapping a tag on the screen opens search with that tag as the keyword extra.
        assertEquals("小镇", started(SearchResultActivity.class).getStringExtra("keyword"));

        // The shelf button toggles: each press sends a request, shows its toast and flips its
        // label, so the book ends off the shelf as it began.
        assertEquals("加入书架", text(a, R.id.detail_add_shelf));
        click(a, R.id.detail_add_shelf);
        toast("收藏成功");
        assertEquals("移出书架", text(a, R.id.detail_add_shelf));
        click(a, R.id.detail_add_shelf);
        toast("已移出书架");
        assertEquals("加入书架", text(a, R.id.detail_add_shelf));

        tap(a.findViewById(R.id.detail_chapter_rl));
        // The catalog gets the book id under bookid, while the reader below gets it under
        // articleid.
        assertEquals("1001", started(CatologActivity.class).getStringExtra("bookid"));
        click(a, R.id.detail_read);
        assertEquals("1001", started(ReadActivity.class).getStringExtra("articleid"));
    }

    @Test
    public void catalog() {
        registerNew();
        // booktype "1" is the text book path; the comic test below passes "2".
        CatologActivity a = start(CatologActivity.class, new Intent().putExtra("bookid", "1003").putExtra("booktype", "1"));
        ListView lv = a.findViewById(R.id.catalog_lv);
        waitFor(() -> lv.getAdapter().getCount() == 4, 15000);
        // Lays the rows out so getChildAt and inRow can reach them.
        shadowOf(lv).populateItems();
        // Chapters 3 and 4 of this book are VIP and not bought.
        assertEquals(View.GONE, inRow(lv, "第一章 第七号泊位", R.id.catalog_tv_flag).getVisibility());
        assertEquals(View.VISIBLE, inRow(lv, "第四章 纪年", R.id.catalog_tv_flag).getVisibility());
        // iv_order reverses the list, which puts chapter 4 in row 0.
        click(a, R.id.iv_order);
        shadowOf(lv).populateItems();
        assertEquals("第四章 纪年", ((TextView) lv.getChildAt(0).findViewById(R.id.catalog_tv_title)).getText().toString());
        // The second row of the reversed list is chapter 3.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("1003", started(ReadActivity.class).getStringExtra("articleid"));
        // Opening a chapter stores its number as the book's read progress, at index 0 of the
        // array.
        assertEquals(3, SettingManager.getInstance().getReadProgress("1003")[0]);
        // A comic's row opens the comic at that chapter.
        CatologActivity comic = start(CatologActivity.class, new Intent().putExtra("bookid", "1005").putExtra("booktype", "2"));
        ListView list = comic.findViewById(R.id.catalog_lv);
        waitFor(() -> list.getAdapter().getCount() == 3, 15000);
        // No row view is passed; position 1 in the unreversed comic list is its second chapter,
        // hence "第2话".
        list.performItemClick(null, 1, 1);
        com.zaldevex.literature.activity.CartoonActivity c = next(com.zaldevex.literature.activity.CartoonActivity.class);
        waitFor(() -> text(c, R.id.cartoon_tv_hua).equals("第2话"), 15000);
    }

    @Test
    public void rateBookAndReply() {
        User me = registerNew();
        DetailActivity a = detail("1004");
        // A book may have no comments yet, so either the empty placeholder or the count header can
        // appear; the tap below picks whichever is there.
        waitFor(() -> find(root(a), "暂无评论") != null || find(root(a), "条评论") != null, 15000);
        tap(find(root(a), "暂无评论") != null ? a.findViewById(R.id.tv_no_comment) : a.findViewById(R.id.detailHeader_ll));
        EvaluateBookActivity e = next(EvaluateBookActivity.class);
        // Sending with no rating or text is refused with a prompt toast.
        click(e, R.id.evaluateSend);
        toast("请填写评论信息");
        ((RatingBar) e.findViewById(R.id.ratingBar)).setRating(4);
        // A rating of 4 sets the word label next to the stars.
        assertEquals("很好", text(e, R.id.evaluateBookTvPj));
        ((EditText) e.findViewById(R.id.evaluteBookMsg)).setText("猫咖里的故事很温暖");
        click(e, R.id.evaluateSend);
        toast("评论成功");
        assertTrue(e.isFinishing());
        // The detail screen reloads its comments preview, with the rating.
        TextView mine = await(root(a), "猫咖里的故事很温暖");
        assertNull(find(root(a), "暂无评论"));
        // The comment row shows the registered user's name beside the text.
        assertEquals(me.getUsername(), ((TextView) inRow(root(a), "猫咖里的故事很温暖", R.id.comment_tv_name)).getText().toString());

        tap(mine);
        AllCommentReplyActivity r = next(AllCommentReplyActivity.class);
        // A new comment starts at zero replies; an empty send then gets the same prompt toast as
        // the comment dialog.
        waitFor(() -> "0条回复".equals(text(r, R.id.reply_title)), 15000);
        click(r, R.id.reply_send);
        toast("发表留言，流芳百世！ ");
        String[] msgs = {"同感，老板娘很可爱", "下次去看看"};
        for (int i = 0; i < msgs.length; i++) {
            ((EditText) r.findViewById(R.id.reply_edit)).setText(msgs[i]);
            click(r, R.id.reply_send);
            // Built per pass so the lambda captures a final value: "1条回复" after the first reply,
            // "2条回复" after the second.
            String count = (i + 1) + "条回复";
            waitFor(() -> count.equals(text(r, R.id.reply_title)), 15000);
        }
        await(root(r), "同感，老板娘很可爱");
        assertEquals(me.getUsername(), ((TextView) inRow(root(r), "下次去看看", R.id.reply_item_name)).getText().toString());
        // The toast left by the second reply.
        assertEquals("回复成功", lastToast());
    }

    @Test
    public void allCommentsPagedWithReplies() {
        registerNew();
        AllCommentActivity a = start(AllCommentActivity.class, new Intent().putExtra("bookid", "1002"));
        RecyclerView list = a.findViewById(R.id.all_comment_lv);
        // The same dialog object serves every later open on this screen, so d taken here stays
        // valid through the loop and the reply below.
        click(a, R.id.rl_edit_comment);
        View d = dialog();
        tap(d.findViewById(R.id.send_comment));
        toast("发表留言，流芳百世！ ");
        ((EditText) d.findViewById(R.id.comment_content_edit)).setText("书院的先生们");
        ((EditText) d.findViewById(R.id.editText)).setText("10");
        tap(d.findViewById(R.id.send_comment));
        toast("抱歉,小主需要充值，才能宠信人家哦！..");
        tap(d.findViewById(R.id.cancle_comment));
        // 21 comments: one more than a page.
        for (int i = 1; i <= 21; i++) {
            click(a, R.id.rl_edit_comment);
            String msg = "青梧书院读后感" + i;
            ((EditText) d.findViewById(R.id.comment_content_edit)).setText(msg);
            tap(d.findViewById(R.id.send_comment));
            await(root(a), msg);
        }
        // Only the first page of 20 is loaded so far.
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolls to the end so the list is at its bottom, as pullUp requires.
        list.scrollBy(0, 100000);
        pullUp(a.findViewById(R.id.refresh));
        waitFor(() -> list.getAdapter().getItemCount() >= 21, 15000);

        list.scrollToPosition(0);
        await(root(a), "青梧书院读后感21");
        // Tapping a comment's text opens the reply dialog for that comment.
        tap(inRow(root(a), "青梧书院读后感21", R.id.comment_tv_content));
        ((EditText) d.findViewById(R.id.comment_content_edit)).setText("补充一句");
        tap(d.findViewById(R.id.send_comment));
        toast("回复成功");
        // Replies show under their comment as the replier's name, a full-width colon and the text.
        String reply = ReaderApplication.user.getUsername() + "：补充一句";
        tap(await(root(a), reply));
        // Tapping a reply prefills the box with "@ ", the replier's name and a space.
        assertEquals("@ " + ReaderApplication.user.getUsername() + " ", ((EditText) d.findViewById(R.id.comment_content_edit)).getText().toString());
    }

    @Test
    public void rewardBook() throws Exception {
        // This account holds 500 coins, as the balance check below works out.
        login("13800000002");
        DetailActivity a = detail("1002");
        tap(await(root(a), "打赏"));
        View d = dialog();
        // The dialog opens on the 200-coin gift.
        assertEquals("200书币", ((TextView) d.findViewById(R.id.tv_total_nums_anyegold)).getText().toString());
        assertEquals("打赏", ((TextView) d.findViewById(R.id.email_sign_in_button)).getText().toString());
        // 800 coins is more than the balance: the button offers to recharge and opens the pay page.
        tap(d.findViewById(R.id.iv_shenge));
        assertEquals("余额不足，请充值", ((TextView) d.findViewById(R.id.email_sign_in_button)).getText().toString());
        tap(d.findViewById(R.id.email_sign_in_button));
        assertTrue(started(AdvActivity.class).getStringExtra("url").endsWith("/pay/payIndexH5"));
        // The pay page left the dialog closed, so it is opened again and looked up afresh.
        tap(viewWithText(root(a), "打赏"));
        tap(dialog().findViewById(R.id.gift_add));
        // One tap on + moves the total from 200 to 400 coins.
        assertEquals("400书币", ((TextView) dialog().findViewById(R.id.tv_total_nums_anyegold)).getText().toString());
        tap(dialog().findViewById(R.id.email_sign_in_button));
        toast("打赏成功");
        // The balance falls by what the dialog showed: 500 - 400.
        assertTrue(api("api/user/get_score").contains("\"score\":\"100\""));

        // The reader's reward dialog lists who rewarded the book.
        ReadActivity r = start(ReadActivity.class, new Intent().putExtra("articleid", "1002"));
        // Calls the reader's reward dialog directly rather than through its menu.
        r.dialogReWard("reward");
        View rd = dialog();
        TextView count = rd.findViewById(R.id.rewardViewDialog_tv_rewardNumber);
        // Needs a count of at least one, the reward just made.
        waitFor(() -> count.getText().toString().matches("\\([1-9]\\d*人打赏\\)"), 15000);
        tap(rd.findViewById(R.id.iv_faze));
        // With 100 coins left, the iv_faze choice is more than the balance.
        assertEquals("余额不足，请充值", ((TextView) rd.findViewById(R.id.email_sign_in_button)).getText().toString());
    }

    @Test
    public void votes() {
        User me = registerNew();
        DetailActivity a = detail("1003");
        tap(await(root(a), "推荐票"));
        View d = dialog();
        // A new user holds no recommendation votes, so sending is refused.
        waitFor(() -> "0推荐票".equals(((TextView) d.findViewById(R.id.tv_total_nums_anyegold)).getText().toString()), 15000);
        tap(d.findViewById(R.id.email_sign_in_button));
        toast("推荐票不足");
        // Signing in earns one recommendation vote.
        boolean[] signed = new boolean[1];
        // A dynamic proxy takes the place of the bookshelf view so the presenter's sign-in request
        // can run without a screen; the handler ignores every callback except signSuccess, and the
        // array lets the lambda set a flag that stays true once set.
        new BookShelfFragmentPresenter((IBookSelfListView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IBookSelfListView.class},
                (p, m, args) -> signed[0] |= m.getName().equals("signSuccess"))).UserSign("" + me.getUserid());
        waitFor(() -> signed[0], 15000);
        tap(viewWithText(root(a), "推荐票"));
        // A fresh dialog reloads the count, now one after the sign-in.
        View d2 = dialog();
        waitFor(() -> "1推荐票".equals(((TextView) d2.findViewById(R.id.tv_total_nums_anyegold)).getText().toString()), 15000);
        tap(d2.findViewById(R.id.email_sign_in_button));
        toast("投票成功");
        tap(viewWithText(root(a), "推荐票"));
        TextView people = dialog().findViewById(R.id.rewardViewDialog_tv_rewardNumber);
        // Reopening shows at least one recommender, the vote just cast.
        waitFor(() -> people.getText().toString().matches("\\([1-9]\\d*人推荐\\)"), 15000);

        // No month tickets yet: the button tells how to get them and opens the task dialog.
        tap(viewWithText(root(a), "投星钻"));
        View s = dialog();
        waitFor(() -> "如何获取星钻".equals(((TextView) s.findViewById(R.id.email_sign_in_button)).getText().toString()), 15000);
        assertEquals("0枚星钻", ((TextView) s.findViewById(R.id.tv_total_nums_anyegold)).getText().toString());
        tap(s.findViewById(R.id.email_sign_in_button));
        // The task dialog is recognised by its startMax_tvTitle view.
        waitFor(() -> dialog().findViewById(R.id.startMax_tvTitle) != null, 15000);
    }

    @Test
    public void voteDialogsIgnoreCountTapsBeforeTheirListArrives() {
        registerNew();
        DetailActivity a = detail("1003");
        await(root(a), "推荐票");
        // A quick user taps - and + while the dialog still waits for the tickets the user holds.
        for (String vote : new String[]{"推荐票", "投星钻"}) {
            // performClick acts at once, so the count buttons are pressed while the dialog's
            // request for the user's tickets is still out.
            viewWithText(root(a), vote).performClick();
            View d = dialog();
            d.findViewById(R.id.gift_sub).performClick();
            d.findViewById(R.id.gift_add).performClick();
            // Neither tap may move the count away from 1 before that list arrives.
            assertEquals("1", ((TextView) d.findViewById(R.id.tv_gift_num)).getText().toString());
            // Closes this dialog before the second vote type is tried.
            tap(d.findViewById(R.id.image));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chapterCommentsBlurTheBookCoverBehindTheirHeader() throws Exception {
        String cover = "http://127.0.0.1:" + server.getPort() + "/img/cover?n=1001";
        ChapterCommentActivity c = start(ChapterCommentActivity.class, new Intent().putExtra("articleid", "1001")
                .putExtra("chapterid", "2").putExtra("bookUrl", cover));
        View header = c.findViewById(R.id.bg_imagview);
        // The header background becomes a BitmapDrawable only once the cover has been downloaded
        // and processed.
        waitFor(() -> header.getBackground() instanceof BitmapDrawable, 15000);
        Bitmap expected;
        try (InputStream in = new java.net.URL(cover).openStream()) {
            // Rebuilds the expected image the same way: decode the same cover, compress it with
            // BitmapUtil, then blur with radius 80; only the pixel at 0,0 is compared.
            expected = NativeStackBlur.process(BitmapUtil.compressImage(BitmapFactory.decodeStream(in)), 80);
        }
        Bitmap shown = ((BitmapDrawable) header.getBackground()).getBitmap();
        assertEquals(expected.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void chapterComments() {
        registerNew();
        ChapterCommentActivity c = start(ChapterCommentActivity.class, new Intent().putExtra("articleid", "1001")
                .putExtra("chapterid", "2").putExtra("title", "灯塔下的邮差"));
        // The title shows the count as "(N条评论)".
        waitFor(() -> text(c, R.id.jitiaopinglun).endsWith("条评论)"), 15000);
        click(c, R.id.rl_edit_comment);
        EvaluateBookActivity e = next(EvaluateBookActivity.class);
        // The chapter id is passed on, so the new comment is tied to chapter 2.
        assertEquals("2", e.getIntent().getStringExtra("chapterid"));
        ((EditText) e.findViewById(R.id.evaluteBookMsg)).setText("第二章的伏笔埋得好");
        click(e, R.id.evaluateSend);
        toast("评论成功");
        await(root(c), "第二章的伏笔埋得好");

        // The reader's comment dialog.
        ReadActivity r = start(ReadActivity.class, new Intent().putExtra("articleid", "1001"));
        r.dialogComment();
        View d = dialog();
        // The reader's dialog header counts commenters as "(N人评论)".
        waitFor(() -> ((TextView) d.findViewById(R.id.rewardViewDialog_tv_rewardNumber)).getText().toString().endsWith("人评论)"), 15000);
        tap(d.findViewById(R.id.fasongs));
        toast("请输入内容");
        ((EditText) d.findViewById(R.id.edit_comment)).setText("邮差的信太神秘了");
        tap(d.findViewById(R.id.gift_add));
        tap(d.findViewById(R.id.fasongs));
        // With the count raised, the new user cannot pay for the comment; lowering it again lets
        // the send go through.
        toast("抱歉,您的余额不足..");
        tap(d.findViewById(R.id.gift_sub));
        tap(d.findViewById(R.id.fasongs));
        toast("评论成功");
        AllCommentActivity all = start(AllCommentActivity.class, new Intent().putExtra("bookid", "1001"));
        // The comment from the reader's dialog is also listed among the book's comments.
        await(root(all), "邮差的信太神秘了");
        // The chapter's screen counts that chapter's comments alone.
        ChapterCommentActivity again = start(ChapterCommentActivity.class, new Intent().putExtra("articleid", "1001")
                .putExtra("chapterid", "2").putExtra("title", "灯塔下的邮差"));
        // Exactly one: the comment sent through EvaluateBookActivity above; the one sent from the
        // reader's dialog does not count for chapter 2.
        waitFor(() -> text(again, R.id.jitiaopinglun).equals("(1条评论)"), 15000);
    }

    @Test
    public void inviteRanking() {
        User host = registerNew();
        // Two more users each register and enter the host's invite code; the button reads "已领取"
        // once the code is accepted.
        for (int i = 0; i < 2; i++) {
            registerNew();
            InvitationTianXieActivity inv = start(InvitationTianXieActivity.class, new Intent());
            ((EditText) inv.findViewById(R.id.editText)).setText(host.getInviteCode());
            click(inv, R.id.btn);
            waitFor(() -> "已领取".equals(text(inv, R.id.btn)), 15000);
        }
        AwardRankingActivity a = start(AwardRankingActivity.class, new Intent());
        await(root(a), host.getUsername());
        // The host's ranking row counts both invitations.
        assertEquals("邀请2人", ((TextView) inRow(root(a), host.getUsername(), R.id.record_tv_value)).getText().toString());
    }

    @Test
    public void share() throws Exception {
        registerNew();
        DetailActivity a = detail("1005");
        click(a, R.id.detail_share);
        Intent intent = started(ShareActivity.class);
        for (int id : new int[]{R.id.tvShareWechat, R.id.tvShareQQ}) {
            // Each share target gets a new share screen built from the same launch intent.
            ShareActivity s = start(ShareActivity.class, intent);
            assertEquals("纸鹤小队", text(s, R.id.share_book_title));
            // Clears earlier toasts so the second pass cannot pass on the first pass's failure
            // toast.
            ShadowToast.reset();
            click(s, id);
            toast("分享失败");
        }
        // Each tap counted a share view of the book for this user.
        Field f = StandInServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Field c = store.getClass().getDeclaredField("counters");
        c.setAccessible(true);
        assertEquals(2, ((java.util.Map<?, ?>) c.get(store)).get("api/share/add_view:" + ReaderApplication.user.getUserid() + ":1005"));
    }
}
