package com.zaldevex.literature;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;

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
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the row or view that holds the given text (the nearest clickable view around it). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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
        ViewPager pager = main.findViewById(R.id.jingxuan_viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The texts of one store page (0 men, 1 women), from the section title on. */
    private static List<String> page(MainActivity main, int index, String from) {
        shown(main);
        List<String> out = new ArrayList<>();
        collect(pageView(main, index), out);
        return out.contains(from) ? out.subList(out.indexOf(from), out.size()) : new ArrayList<>();
    }

    @Test
    public void storeShowsChannelsSectionsAndOpensBooks() {
        SpUtil.getInstance().putString("ISWOMAN", "1");
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> page(main, 0, "重磅推荐").size() > 0, 15000);
        // Men's channel: the heavy picks hold its two novels, the editors' picks the same by heat.
        assertEquals(List.of("重磅推荐", "换一换", "星港纪年", "灯塔下的邮差", "主编推荐", "换一换", "星港纪年"),
                page(main, 0, "重磅推荐").subList(0, 7));
        assertTrue(page(main, 0, "热销新书").indexOf("灯塔下的邮差") < page(main, 0, "热销新书").indexOf("星港纪年"));
        // The top banner's first picture opens its book.
        ViewPager banner = pageView(main, 0).findViewById(R.id.vp_shuffling);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        DetailActivity bannerBook = next(DetailActivity.class);
        waitFor(() -> text(bannerBook, R.id.detail_book_name).equals("星港纪年"), 10000);
        // "换一换" asks for the next page; the store has no second page, so the section keeps its books.
        tap(main.findViewById(R.id.jingxuan_viewPager), "换一换");
        waitFor(() -> page(main, 0, "主编推荐").size() > 0, 5000);
        assertTrue(page(main, 0, "主编推荐").contains("灯塔下的邮差"));

        // Women's channel.
        tap(main.findViewById(R.id.jingxuan_tabLayout), "女生书库");
        waitFor(() -> page(main, 1, "重磅推荐").size() > 0, 15000);
        assertEquals(List.of("重磅推荐", "换一换", "青梧书院", "雨季的猫咖"), page(main, 1, "重磅推荐").subList(0, 4));
        assertEquals("2", SpUtil.getInstance().getString("ISWOMAN", ""));
        System.out.println("WOMEN " + page(main, 1, "重磅推荐"));
        assertTrue(page(main, 1, "完本推荐").contains("雨季的猫咖"));
        assertFalse(page(main, 1, "重磅推荐").contains("星港纪年"));

        // A book of the editors' picks opens its detail page.
        tap(pageView(main, 1), "青梧书院");
        DetailActivity detail = next(DetailActivity.class);
        waitFor(() -> text(detail, R.id.detail_book_name).equals("青梧书院"), 10000);
    }
}
