/*
 * A Runnable posted on a Handler made with the view fires every 1.5 s. Each run takes the next
 * list entry, wrapping around, turns it into text through the overridable getText, and shoots a
 * TextView. The TextView slides from the right edge to just past the left edge in 6 s and then
 * removes itself. Bullets are spread over as many horizontal lanes as fit the view's height.
 * setData restarts the sequence, startTimer (re)starts the loop, and stop ends the loop and clears
 * the bullets.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.ReWardListBean;

import java.util.List;

/**
 * 打赏弹幕：列表中的记录依次从右向左飘过，循环播放。子类只改变每条弹幕的文字。
 */
public class BulletView extends FrameLayout {
    /**
     * Milliseconds between bullets, and the time each bullet takes to cross.
     */
    private static final long INTERVAL = 1500, DURATION = 6000;
    private final Handler handler = new Handler();
    private List<?> data;
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With null or empty data nothing is shot but the loop keeps polling. Data set later
            // therefore starts showing without another startTimer.
            if (data != null && !data.isEmpty()) {
                // index % size wraps around the list. The raw index also picks the lane in shoot.
                shoot(getText(data.get(index % data.size())), index);
                index++;
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BulletView(Context context) {
        super(context);
    }

    public BulletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> data) {
        this.data = data;
        index = 0;
    }

    public void startTimer() {
        // Removing first keeps repeated calls from running two loops at once.
        handler.removeCallbacks(next);
        handler.post(next);
    }

    public void stop() {
        handler.removeCallbacks(next);
        // withEndAction does not run for cancelled animations, so removeAllViews does the removal
        // here.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }

    /** 一条弹幕的文字 */
    protected CharSequence getText(Object item) {
        // Default text for reward entries. Because of this cast, the data must hold
        // ReWardListBean.DataBean.ListBean unless a subclass overrides the method.
        ReWardListBean.DataBean.ListBean bean = (ReWardListBean.DataBean.ListBean) item;
        return bean.getNickname() + " 打赏了" + bean.getNum() + getContext().getString(R.string.gold_name);
    }

    private void shoot(CharSequence text, int i) {
        final TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setSingleLine(true);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        tv.setPadding(pad * 3, pad, pad * 3, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x66000000);
        bg.setCornerRadius(pad * 4);
        tv.setBackground(bg);
        // Measured before it is added, so its height can set the lane size. There is at least one
        // lane even in a view shorter than a bullet. Example: a 60 px bullet with pad 10 gives 80
        // px lanes, so a 250 px view has 3 lanes and bullets 0, 1, 2, 3 sit at y 0, 80, 160, 0.
        tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int lineHeight = tv.getMeasuredHeight() + pad * 2;
        int lines = Math.max(1, getHeight() / lineHeight);
        tv.setTranslationY((i % lines) * lineHeight);
        // Starts at the right edge and ends at minus its own width, fully past the left edge, at
        // constant speed.
        tv.setTranslationX(getWidth());
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv.animate().translationX(-tv.getMeasuredWidth()).setDuration(DURATION)
                .setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(tv);
            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so no posted Runnable keeps running after detach. Bullets already on
        // screen are left as they are.
        handler.removeCallbacks(next);
    }
}
