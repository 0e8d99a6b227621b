/*
 * Plain data holder for one swipe-menu button. SwipeMenuListView uses the width as the button's
 * layout width in pixels, shows the icon only when it is non-zero, and shows the title only when
 * it is non-null.
 */
package com.zaldevex.literature.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮：背景、宽度(px)、图标、文字。
 */
public class SwipeMenuItem {
    private Context context;
    private Drawable background;
    private int width;
    /**
     * Drawable resource id; 0 means the button has no icon.
     */
    private int icon;
    private String title;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Width in pixels. The default 0 makes the button zero-width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
