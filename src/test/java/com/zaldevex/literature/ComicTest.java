package com.zaldevex.literature;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zaldevex.literature.activity.CartoonActivity;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class ComicTest extends AppTestBase {
    static String hua(CartoonActivity a) {
        return text(a, R.id.cartoon_tv_hua) + " " + text(a, R.id.cartoon_tv_huafen) + " " + text(a, R.id.cartoon_tv_titles);
    }

    @Test
    public void readsComic() throws Exception {
        login("13800000002");
        SpUtil.getInstance().putString("cartoonChapter1005", "2");
        CartoonActivity a = start(CartoonActivity.class, new Intent().putExtra("articleid", "1005"));
        RecyclerView rv = a.findViewById(R.id.cartoonRecyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000);
        System.out.println("J8 open " + rv.getAdapter().getItemCount() + " " + hua(a));
        click(a, R.id.cartoon_tophua);
        waitFor(() -> text(a, R.id.cartoon_tv_hua).equals("第1话"), 10000);
        System.out.println("J8 prev " + rv.getAdapter().getItemCount() + " " + hua(a));
        click(a, R.id.cartoon_nexthua);
        waitFor(() -> text(a, R.id.cartoon_tv_hua).equals("第2话"), 10000);
        System.out.println("J8 next " + rv.getAdapter().getItemCount() + " " + hua(a));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView r, int st) {
                System.out.println("J8 state " + st + " can " + r.canScrollVertically(1) + " h " + r.getHeight());
            }
        });
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> true, 3000);
        System.out.println("J8 scrolled " + rv.getAdapter().getItemCount() + " " + hua(a));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        waitFor(() -> true, 500);
        java.lang.reflect.Field f = rv.getClass().getDeclaredField("scale");
        f.setAccessible(true);
        System.out.println("J8 scale " + f.get(rv));
        click(a, R.id.carToon_catalog);
        DrawerLayout dl = a.findViewById(R.id.cartoon_drawerLayout);
        ListView lv = a.findViewById(R.id.dialog_lv_dir);
        System.out.println("J8 drawer " + dl.isDrawerVisible(Gravity.START) + " rows " + lv.getAdapter().getCount() + " order " + text(a, R.id.tv_order1));
        lv.performItemClick(null, 0, 0);
        waitFor(() -> true, 2000);
        System.out.println("J8 row0 " + rv.getAdapter().getItemCount() + " " + hua(a));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> true, 1000);
        a.onBackPressed();
        waitFor(() -> true, 500);
        System.out.println("J8 back finishing=" + a.isFinishing() + " toast " + lastToast());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("J8 dialog " + d.isShowing() + " " + ((android.widget.TextView) d.findViewById(R.id.tv_add_shelf_msg)).getText());
        d.findViewById(R.id.not_add_shelf).performClick();
        System.out.println("J8 saved " + SpUtil.getInstance().getString("cartoonChapter1005", "") + " finishing " + a.isFinishing());
    }
}
