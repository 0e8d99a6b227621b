package com.zaldevex.literature.listeners;

import android.view.View;

/**
 * Stand-in written from its callers: a tap on the button of a task row.
 */
public interface RecyclerItemBtClickListener {
    void onTitleClick(View view, int position);
}
