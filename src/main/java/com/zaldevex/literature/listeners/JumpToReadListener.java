package com.zaldevex.literature.listeners;

/**
 * Stand-in written from its callers: the read, add-to-shelf and monthly-ticket buttons of the
 * book detail page.
 */
public interface JumpToReadListener {
    void jumpToRead();

    void addPaArticlerate();

    void voteMonth();
}
