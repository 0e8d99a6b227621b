package com.zaldevex.literature;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AllCommentActivity;
import com.zaldevex.literature.activity.CatologActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.EvaluateBookActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.activity.SearchResultActivity;
import com.zaldevex.literature.app.ReaderApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTestBase {

    private static DetailActivity detail(String id) {
        DetailActivity a = start(DetailActivity.class, new Intent().putExtra("articleid", id));
        waitFor(() -> text(a, R.id.detail_book_name).length() > 0, 10000);
        return a;
    }

    /** The first visible TextView under root whose text contains s, or null. */
    private static TextView find(View root, String s) {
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
        waitFor(() -> find(root, s) != null, 10000);
        return find(root, s);
    }

    private static void dump(View v) {
        if (v instanceof TextView) System.out.println("T " + v.isShown() + " " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The intent of the last screen the app asked for, which must be of the given class. */
    private static Intent started(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = i;
        }
        assertNotNull(last);
        assertEquals(type.getName(), last.getComponent().getClassName());
        return last;
    }

    private static void toast(String expected) {
        waitFor(() -> expected.equals(lastToast()), 10000);
    }

    @Test
    public void bookDetail() {
        registerNew();
        DetailActivity a = detail("1001");
        assertEquals("林远舟", text(a, R.id.detail_author));
        assertTrue(text(a, R.id.detail_info).endsWith("连载中"));
        assertTrue(await(root(a), "更新于 ").getText().toString().matches("更新于 \\d{4}-\\d\\d-\\d\\d"));
        assertNotNull(await(root(a), "本书数字版权由林远舟提供"));
        dump(root(a));
        assertNotNull(find(root(a), "青梧书院"));

        tap(find(root(a), "小镇"));
        assertEquals("小镇", started(SearchResultActivity.class).getStringExtra("keyword"));

        assertEquals("加入书架", text(a, R.id.detail_add_shelf));
        click(a, R.id.detail_add_shelf);
        toast("收藏成功");
        assertEquals("移出书架", text(a, R.id.detail_add_shelf));
        click(a, R.id.detail_add_shelf);
        toast("已移出书架");
        assertEquals("加入书架", text(a, R.id.detail_add_shelf));

        tap(a.findViewById(R.id.detail_chapter_rl));
        assertEquals("1001", started(CatologActivity.class).getStringExtra("bookid"));
        click(a, R.id.detail_read);
        assertEquals("1001", started(ReadActivity.class).getStringExtra("articleid"));
    }
}
