/*
 * Horizontal ProgressBar that, once an indicator drawable is set, reserves room above the bar and
 * draws the indicator over the progress point, kept inside the view's edges. The score text is
 * drawn in the indicator's vertical middle. The indicator's bounds must be set before
 * setProgressIndicator, because its height sets the extra top padding and its width drives
 * placement.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 等级积分进度条：进度位置上方显示一个气泡(setProgressIndicator)，气泡中写当前积分，
 * 即进度值加上本级起点积分(setLastIntergral)。进度条本身画在气泡下方。
 */
public class SaundProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable indicator;
    private int lastIntergral;
    /**
     * Top padding from construction, kept so repeated setProgressIndicator calls do not stack the
     * indicator height.
     */
    private final int basePaddingTop;

    public SaundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setTextAlign(Paint.Align.CENTER);
        basePaddingTop = getPaddingTop();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** 字号，单位 sp */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setTextAlign(Paint.Align align) {
        textPaint.setTextAlign(align);
        invalidate();
    }

    public void setProgressIndicator(Drawable indicator) {
        this.indicator = indicator;
        // Needs a non-null indicator. The new top padding is the base padding plus the indicator's
        // height, which pushes the bar below it.
        setPadding(getPaddingLeft(), basePaddingTop + indicator.getBounds().height(), getPaddingRight(), getPaddingBottom());
    }

    public void setLastIntergral(int lastIntergral) {
        this.lastIntergral = lastIntergral;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator == null) return;
        int barWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: width 500 with 10 px padding each side, max 100 and progress 25 give a 480 px
        // bar and x = 10 + 120 = 130. An 80 px indicator then starts at 90. With max 0 the point
        // stays at the left padding.
        float x = getPaddingLeft() + (getMax() > 0 ? barWidth * getProgress() / (float) getMax() : 0);
        int w = indicator.getBounds().width();
        // Clamped so the whole indicator stays inside the view near 0 and near max.
        float left = Math.max(0, Math.min(x - w / 2f, getWidth() - w));
        canvas.save();
        canvas.translate(left, basePaddingTop);
        indicator.draw(canvas);
        // Anchors the text at the indicator's centre, right edge or left edge to match the paint's
        // alignment.
        float textX = textPaint.getTextAlign() == Paint.Align.CENTER ? w / 2f
                : textPaint.getTextAlign() == Paint.Align.RIGHT ? w : 0;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs on the indicator's middle.
        // The number is progress plus lastIntergral; for example, progress 30 with a base of 200
        // shows 230.
        canvas.drawText(String.valueOf(getProgress() + lastIntergral), textX, indicator.getBounds().height() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
    }
}
