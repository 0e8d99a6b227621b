package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.zaldevex.literature.R;

/**
 * Stand-in for IndicatorSeekBar 1.x (com.warkiz.widget, not served by any registry), with the
 * members the app calls: a seek bar from app:isb_min to app:isb_max (default 0 to 100). With
 * app:isb_tick_num of 2 or more the thumb stops only on the ticks, spread evenly over the range,
 * and each change also reports the tick index as a section change. A change, by touch or by
 * setProgress, goes to the listener.
 */
public class IndicatorSeekBar extends FrameLayout {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowTitle, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    private final SeekBar bar;
    private final float min, max;
    private final int tickNum;
    private OnSeekBarChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        min = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, 0);
        max = a.getFloat(R.styleable.IndicatorSeekBar_isb_max, 100);
        tickNum = a.getInt(R.styleable.IndicatorSeekBar_isb_tick_num, 0);
        float progress = a.getFloat(R.styleable.IndicatorSeekBar_isb_progress, min);
        a.recycle();
        bar = new SeekBar(context);
        // Steps of the inner bar: one per gap between ticks, or 1000 for a continuous bar.
        bar.setMax(tickNum > 1 ? tickNum - 1 : 1000);
        bar.setProgress(step(progress));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int step, boolean fromUser) {
                if (listener == null) return;
                float value = min + step * (max - min) / seekBar.getMax();
                listener.onProgressChanged(IndicatorSeekBar.this, Math.round(value), value, fromUser);
                if (tickNum > 1) {
                    listener.onSectionChanged(IndicatorSeekBar.this, step, String.valueOf(Math.round(value)), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this, tickNum > 1 ? seekBar.getProgress() : -1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to the value (to the nearest tick on a bar with ticks). */
    public void setProgress(float progress) {
        bar.setProgress(step(progress));
    }

    private int step(float value) {
        float fraction = max > min ? (Math.min(max, Math.max(min, value)) - min) / (max - min) : 0;
        return Math.round(fraction * bar.getMax());
    }
}
