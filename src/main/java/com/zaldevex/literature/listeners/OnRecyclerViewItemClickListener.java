package com.zaldevex.literature.listeners;

import android.view.View;

/**
 * A click on a comic page item (the buy button of a locked
 * chapter).
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
