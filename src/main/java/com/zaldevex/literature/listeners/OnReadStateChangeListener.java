package com.zaldevex.literature.listeners;

import java.util.Vector;

/**
 * Reader events (chapter and page changes, load failure,
 * centre tap, page flip).
 */
public interface OnReadStateChangeListener {
    void onChapterChanged(int chapter);

    void onPageChanged(int chapter, int page, Vector<String> lines);

    void onLoadChapterFailure(int chapter);

    void onCenterClick();

    void onFlip();
}
