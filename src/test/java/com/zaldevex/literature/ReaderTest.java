package com.zaldevex.literature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zaldevex.literature.activity.ReadActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends AppTestBase {
    static Object f(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (c != null) {
            try { Field fl = c.getDeclaredField(name); fl.setAccessible(true); return fl.get(o); } catch (NoSuchFieldException e) { c = c.getSuperclass(); }
        }
        return "?";
    }
    static void png(android.app.Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/j7-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    static void tap(View v, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
    @Test
    public void readsBook() throws Exception {
        login("13800000002");
        ReadActivity a = start(ReadActivity.class, new Intent().putExtra("articleid", "1001"));
        for (int i = 0; i < 10; i++) { waitFor(() -> true, 300); System.out.println("DBG t" + i + " " + ((java.util.List) f(a, "mChapterList")).size() + " pf=" + f(f(f(a, "mPageWidget"), "pagefactory"), "chaptersList")); }
        System.out.println("DBG cur=" + f(a, "currentChapter") + " list=" + f(a, "mChapterList") + " toasts=" + ShadowToast.shownToastCount() + " " + lastToast());
        Object pw = f(a, "mPageWidget");
        System.out.println("DBG pw=" + pw + " factory=" + f(pw, "pagefactory"));
        png(a, "open");
        com.zaldevex.literature.readView.BaseReadView w = (com.zaldevex.literature.readView.BaseReadView) ((android.view.ViewGroup) a.findViewById(R.id.flReadWidget)).getChildAt(0);
        tap(w, 300, 200);
        waitFor(() -> true, 2000);
        System.out.println("DBG cur=" + a.currentChapter + " head=" + w.getHeadLine() + " toast=" + lastToast());
        png(a, "ch1");
    }
}
