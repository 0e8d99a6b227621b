/*
 * Holds the context and the ordered item list that a SwipeMenuCreator fills in. SwipeMenuListView
 * then turns each item into one button of a row's menu.
 */
package com.zaldevex.literature.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，按加入顺序从左到右排列。
 */
public class SwipeMenu {
    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    /**
     * Returns the field itself rather than a copy, so changes made through this list change the
     * menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
