package com.zaldevex.literature.listeners;

/**
 * A tap on the delete button of a slid-open row.
 */
public interface SlideViewDeleteListener {
    void onDeleteListener(int position);
}
