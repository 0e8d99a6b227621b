package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for hongyang's TagAdapter (com.zhy:flowlayout-lib, not served by any registry): the
 * tags of a TagFlowLayout, the view of each, and the positions shown selected at first.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private OnDataChangedListener listener;
    final Set<Integer> preChecked = new HashSet<>();

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions and redraws the tags. */
    public void setSelectedList(int... poses) {
        preChecked.clear();
        for (int pos : poses) preChecked.add(pos);
        if (listener != null) listener.onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }
}
