package com.zaldevex.literature.listeners;

import android.view.View;

/**
 * A tap on the button of a task row.
 */
public interface RecyclerItemBtClickListener {
    void onTitleClick(View view, int position);
}
