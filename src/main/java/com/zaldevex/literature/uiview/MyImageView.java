/*
 * ImageView whose measured height is forced to four thirds of the offered width, ignoring the
 * height spec. Example: 300 px wide gives 400 px tall.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 封面图：高度按宽度 3:4 的封面比例决定。
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 4 / 3, MeasureSpec.EXACTLY));
    }
}
