package com.zaldevex.literature.listeners;

/**
 * Stand-in written from its callers: a tap on the delete button of a slid-open row.
 */
public interface SlideViewDeleteListener {
    void onDeleteListener(int position);
}
