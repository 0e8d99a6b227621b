/*
 * Sidebar chapter list for the reading page: it reuses CataLogDetailAdapter's rows, hides the
 * list's first entry by shifting every index by one, and highlights the row whose displayorder
 * equals the chapter number set through setCurrentChapter.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;

import com.zaldevex.literature.bean.CataLogBean;

import java.util.List;

/**
 * 阅读页侧边目录。列表第0项是占位（displayorder为"0"），不显示，所以第n行是列表的第n+1项；
 * 正在阅读的章节高亮
 */
public class CataLogAdapter extends CataLogDetailAdapter {
    /**
     * Compared as text with displayorder; it stays 0 until setCurrentChapter is called.
     */
    private int currentChapter;

    public CataLogAdapter(List<CataLogBean> list, Context context) {
        super(list, context);
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: a list of 5 gives 4 rows; an empty list gives 0 rows, not -1.
        return Math.max(0, super.getCount() - 1);
    }

    @Override
    public Object getItem(int i) {
        return list.get(i + 1);
    }

    @Override
    protected boolean isCurrent(CataLogBean bean) {
        return String.valueOf(currentChapter).equals(bean.getDisplayorder());
    }
}
