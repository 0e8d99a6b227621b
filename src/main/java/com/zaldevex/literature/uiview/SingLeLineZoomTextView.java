/*
 * Keeps the text on one line and shrinks the font just enough for it to fit the width inside the
 * padding, never growing it past the size it had at construction. It refits on each text change
 * and each width change.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 单行显示，文字放不下时缩小字号直到整行可见。
 */
public class SingLeLineZoomTextView extends AppCompatTextView {
    private final float maxTextSize;

    public SingLeLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        maxTextSize = getTextSize();
    }

    /**
     * Measuring always starts from maxTextSize, so shorter text can grow back. With 42px max,
     * 600px of text and 400px available, the size becomes 28px.
     */
    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, so this returns and the refit happens later in
        // onSizeChanged.
        if (available <= 0) return;
        getPaint().setTextSize(maxTextSize);
        float textWidth = getPaint().measureText(getText().toString());
        float size = textWidth > available ? maxTextSize * available / textWidth : maxTextSize;
        // PX is used because maxTextSize comes from getTextSize, which is in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) refit(w);
    }
}
