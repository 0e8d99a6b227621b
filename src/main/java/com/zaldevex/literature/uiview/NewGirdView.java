/*
 * GridView measured with an AT_MOST height spec at the largest size a spec can hold. It therefore
 * lays out every row and takes their full height instead of scrolling.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按内容撑开全部高度的 GridView，用于嵌在可滚动的布局中。
 */
public class NewGirdView extends GridView {

    public NewGirdView(Context context) {
        super(context);
    }

    public NewGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
