/*
 * Callback that hands over the scrolled view along with its new and previous x and y offsets.
 */
package com.zaldevex.literature.listeners;

import com.zaldevex.literature.uiview.ObservableScrollView;

/**
 * Scroll changes of an ObservableScrollView.
 */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
