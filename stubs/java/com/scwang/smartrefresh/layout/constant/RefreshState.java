package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.1 (not served by any registry): the states of the layout;
 * isHeader is true while a pull down or a refresh is under way.
 */
public enum RefreshState {
    None(false),
    PullDownToRefresh(true),
    Refreshing(true),
    PullUpToLoad(false),
    Loading(false);

    public final boolean isHeader;

    RefreshState(boolean isHeader) {
        this.isHeader = isHeader;
    }
}
