/*
 * ViewPager that catches IllegalArgumentException thrown from its touch handling and returns false
 * for that event. Everything else is left to ViewPager.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 漫画翻页模式的 ViewPager。页内图片可以双指缩放，多指切换时 ViewPager 可能拿到无效的触点序号，
 * 这种事件直接丢弃。
 */
public class CartoonVIewPager extends ViewPager {

    public CartoonVIewPager(Context context) {
        super(context);
    }

    public CartoonVIewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the failing event is dropped; later events of the same gesture still reach
        // ViewPager.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
