package com.zaldevex.literature.manager;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zaldevex.literature.bean.ReadTheme;
import com.zaldevex.literature.readView.PageFactory;
import com.zaldevex.literature.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/** The reader's page themes 0 to 6 (the picker) and 7 (night): page colour and text colours. */
public class ThemeManager {

    public static final int NIGHT = 7;
    /** Page colours of themes 0 to 7, as in ThemGridAdapter. */
    private static final String[] COLORS = {"#F5F1E8", "#E8E2CF", "#D8E8D0", "#D9E4EE", "#F2DCE0", "#E6E6E6", "#C9B99A", "#1E1E1E"};
    private static Bitmap bitmap;

    /** The picker's themes, curTheme selected. */
    public static List<ReadTheme> getReaderThemeData(int curTheme) {
        List<ReadTheme> list = new ArrayList<>();
        for (int i = 0; i < NIGHT; i++) {
            ReadTheme theme = new ReadTheme();
            theme.theme = i;
            theme.isSelect = i == curTheme;
            list.add(theme);
        }
        return list;
    }

    /** Sets the text colours of the theme on the page factory and returns its page background. */
    public static Bitmap getThemeDrawable(int key, PageFactory pageFactory) {
        boolean night = key == NIGHT;
        pageFactory.setTextColor(Color.parseColor(night ? "#8A8A8A" : "#333333"));
        pageFactory.setPaintColor(Color.parseColor(night ? "#666666" : "#999999"));
        pageFactory.setTextDiscussColor(Color.parseColor(night ? "#666666" : "#999999"));
        bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.parseColor(COLORS[Math.max(0, key) % COLORS.length]));
        return bitmap;
    }

    /** Frees the last page background made (the reader is closing). */
    public static void closeBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
