/*
 * Draws the reading-theme picker in a grid. Each cell is a plain View whose background is a newly
 * built circle in the theme's colour, with a ring that marks the selected theme. The adapter reads
 * the caller's list directly, so callers change isSelect on its items and then have the grid
 * redrawn to move the highlight.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zaldevex.literature.bean.ReadTheme;

import java.util.List;

/**
 * 阅读设置里的主题选择：每个主题一个该主题背景色的圆，选中的主题带橙色描边
 */
public class ThemGridAdapter extends BaseAdapter {
    /**
     * 主题0~7的背景色，7为夜间
     */
    private static final String[] COLORS = {"#F5F1E8", "#E8E2CF", "#D8E8D0", "#D9E4EE", "#F2DCE0", "#E6E6E6", "#C9B99A", "#1E1E1E"};
    private Context context;
    private List<ReadTheme> list;

    public ThemGridAdapter(Context context, List<ReadTheme> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new View(context);
            // 36 dp converted to pixels; at density 2.0 the cell is 72 px square.
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ReadTheme theme = list.get(i);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The modulo keeps the index in range: theme 9 maps to colour 1. theme must not be
        // negative.
        circle.setColor(Color.parseColor(COLORS[theme.theme % COLORS.length]));
        // Stroke widths are in pixels, not dp, so the ring looks thinner on dense screens.
        circle.setStroke(theme.isSelect ? 4 : 1, Color.parseColor(theme.isSelect ? "#FF8A00" : "#CCCCCC"));
        // A new drawable is set on every bind, so a recycled cell never keeps another theme's
        // colour.
        view.setBackground(circle);
        return view;
    }
}
