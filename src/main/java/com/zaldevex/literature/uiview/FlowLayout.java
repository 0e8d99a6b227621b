/*
 * Thin subclass that only forwards the two constructors to the library FlowLayout and adds no
 * behaviour of its own.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行（标签、搜索历史），即 com.zhy 的 FlowLayout。
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
