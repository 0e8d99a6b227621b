/*
 * Shows bookmarks in the shared record-item layout: the chapter title goes in the title view, the
 * excerpt in the time view and the added time in the value view. clear and addAll change the
 * caller's list in place, and each then redraws.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.BookMark;

import java.util.List;

/**
 * 阅读页侧边的书签列表：章节标题、书签处的文字摘要、添加时间
 */
public class BookMarkAdapter extends BaseAdapter {
    private List<BookMark> list;
    private Context context;

    public BookMarkAdapter(List<BookMark> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public BookMark getData(int position) {
        // Out-of-range positions, -1 included, return null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public void clear() {
        // This empties the caller's own list, since the adapter makes no copy.
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<BookMark> marks) {
        list.addAll(marks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
            // The time view is made visible once, at inflation, and recycled views keep it.
            view = View.inflate(context, R.layout.adapter_record_item, null);
            view.findViewById(R.id.record_tv_time).setVisibility(View.VISIBLE);
        }
        // The excerpt fills the time slot and the time fills the value slot, as set below.
        BookMark mark = list.get(i);
        ((TextView) view.findViewById(R.id.record_tv_title)).setText(mark.title);
        ((TextView) view.findViewById(R.id.record_tv_time)).setText(mark.desc);
        ((TextView) view.findViewById(R.id.record_tv_value)).setText(mark.time);
        return view;
    }
}
