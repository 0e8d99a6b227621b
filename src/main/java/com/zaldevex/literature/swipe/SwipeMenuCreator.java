/*
 * Callback that fills an empty SwipeMenu with items. It is called once for each newly created row
 * view.
 */
package com.zaldevex.literature.swipe;

/**
 * 为列表每一行创建侧滑菜单。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
