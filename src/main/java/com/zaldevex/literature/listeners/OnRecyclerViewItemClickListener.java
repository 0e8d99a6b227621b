package com.zaldevex.literature.listeners;

import android.view.View;

/**
 * Stand-in written from its callers: a click on a comic page item (the buy button of a locked
 * chapter).
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
