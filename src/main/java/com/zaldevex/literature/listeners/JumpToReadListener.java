package com.zaldevex.literature.listeners;

/**
 * The read, add-to-shelf and monthly-ticket buttons of the
 * book detail page.
 */
public interface JumpToReadListener {
    void jumpToRead();

    void addPaArticlerate();

    void voteMonth();
}
