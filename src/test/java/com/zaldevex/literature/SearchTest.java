/*
 * Drives the search screens as a user would: it starts SearchActivity, types a keyword or taps a
 * hot word, then checks the result or hot-list screen against the texts it shows and the server's
 * answers. Tapping a book row is checked by the book id that DetailActivity is asked to open with.
 * Typing goes through enter, and rows are found by title through rowOf.
 */
package com.zaldevex.literature;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.HotSearchActivity;
import com.zaldevex.literature.activity.SearchActivity;
import com.zaldevex.literature.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screens: hot words, history, results for a keyword, an empty result, the hot list. */
public class SearchTest extends AppTestBase {
    @Test
    public void keywordListsItsBooksWhichOpenAndAnEmptyResultSaysSo() {
        SearchActivity search = start(SearchActivity.class, null);
        // A keyword of only spaces is refused with this toast, and no result screen is asked for
        // before the next entry.
        enter(search, "  ");
        assertEquals("不能为空", lastToast());
        enter(search, "言");
        SearchResultActivity result = next(SearchResultActivity.class);
        View root = result.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) result.findViewById(R.id.search_result_recycleview);
        // Results arrive in the background, so the wait needs both the two rows and a title on
        // screen before the texts are read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && shownTexts(root).contains("雨季的猫咖"), 15000);
        assertTrue(shownTexts(root).containsAll(Arrays.asList("青梧书院", "苏晚晴", "何小满", "完结")));
        tap(rowOf(list, "青梧书院"));
        assertEquals("1002", askedFor(DetailActivity.class).getStringExtra("articleid"));
        EditText edit = (EditText) result.findViewById(R.id.edit_comment);
        // The box is touched before the new text is typed, as a user would do it.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.setText("海底两万里");
        // Searching again from the result screen with a keyword that has no books shows the
        // no-data view and hides the list.
        click(result, R.id.search_cancle_tv);
        waitFor(() -> result.findViewById(R.id.search_result_no_data).isShown(), 15000);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void hotWordsOpenTheirResultsAndTheHistoryIsKeptUntilCleared() throws Exception {
        SearchActivity search = start(SearchActivity.class, null);
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.fl);
        // The three hot words come from the server, so the wait lasts until the layout holds all
        // of them.
        waitFor(() -> hot.getChildCount() == 3, 15000);
        String popular = api("api/search/popular_searches");
        List<String> words = shownTexts(hot);
        for (String w : words) {
            // Each word shown must appear in the server's popular_searches answer as a "word"
            // value.
            assertTrue(w, popular.contains("\"word\":\"" + w + "\""));
        }
        tap(hot.getChildAt(0));
        assertEquals(words.get(0), next(SearchResultActivity.class).getIntent().getStringExtra("keyword"));
        SearchActivity again = start(SearchActivity.class, null);
        // The history section lists its heading, the clear action and then the word that was just
        // searched, in that order.
        assertEquals(Arrays.asList("搜索历史", "清空", words.get(0)), shownTexts(again.findViewById(R.id.history_ll)));
        click(again, R.id.history_tv_clear);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.choice_tv_save));
        assertEquals(View.GONE, again.findViewById(R.id.history_ll).getVisibility());
        // A fresh search screen also hides the history, so clearing it outlasts the screen it was
        // cleared on.
        assertEquals(View.GONE, start(SearchActivity.class, null).findViewById(R.id.history_ll).getVisibility());
    }

    @Test
    public void hotSearchListsRecommendedBooksThatOpen() {
        SearchActivity search = start(SearchActivity.class, null);
        click(search, R.id.rl_hot_search);
        HotSearchActivity hot = next(HotSearchActivity.class);
        RecyclerView list = (RecyclerView) hot.findViewById(R.id.list_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 5, 15000);
        View root = hot.getWindow().getDecorView();
        assertTrue(shownTexts(root).containsAll(Arrays.asList("热门搜索", "星港纪年", "陆衡")));
        tap(rowOf(list, "星港纪年"));
        assertEquals("1003", askedFor(DetailActivity.class).getStringExtra("articleid"));
    }

    /** Types the text in the search box (which takes the focus) and presses Enter. */
    static void enter(SearchActivity search, String text) {
        EditText edit = (EditText) search.findViewById(R.id.edit_comment);
        // The shadow's current focus is set along with requestFocus, so the activity also reports
        // the box as focused when Enter arrives.
        edit.requestFocus();
        shadowOf(search).setCurrentFocus(edit);
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The item view of the list that shows the title. */
    static View rowOf(RecyclerView list, String title) {
        // Only the rows currently laid out are checked, so a title scrolled out of view fails with
        // an AssertionError that names it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }
}
