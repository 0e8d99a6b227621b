/*
 * Linear layout manager whose layout pass swallows index errors from the base class.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在布局过程中被替换时，RecyclerView 会报 "Inconsistency detected" 越界；
 * 这一帧的布局放弃，等下一次刷新再布局。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; it is printed and not rethrown. Any other
            // exception passes through.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
