/*
 * List that zooms its whole drawn content between 1x and 3x. A pinch scales around the fingers,
 * and onDoubleTapRecyclerView animates to 2x or back to 1x. scale, tranX and tranY are applied to
 * the canvas in dispatchDraw. While zoomed, one-finger horizontal moves pan tranX, and events
 * still go to the list, so vertical moves scroll it.
 */
package com.zaldevex.literature.uiview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 漫画竖向阅读列表：双指缩放(1~3 倍)，双击在 1 倍与 2 倍之间切换；放大后单指左右拖动查看，
 * 上下仍由列表滚动。
 */
public class ZoomRecyclerView extends RecyclerView {
    private static final float MAX_SCALE = 3f, DOUBLE_TAP_SCALE = 2f;
    /**
     * lastX is the x of the last event seen and is the base for the next horizontal pan step.
     */
    private float scale = 1f, tranX, tranY, lastX;
    private final ScaleGestureDetector scaleDetector;

    public ZoomRecyclerView(Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** 以 (fx, fy) 为中心缩放，该点下的内容保持不动 */
    private void zoom(float newScale, float fx, float fy) {
        // Keeps the point under (fx, fy) in place. From scale 1 with tranX 0 and fx 100, zooming
        // to 2 gives tranX = 100 - 100 * 2 = -100, and -100 + 2 * 100 = 100 on screen again.
        newScale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        tranX = fx - (fx - tranX) * newScale / scale;
        tranY = fy - (fy - tranY) * newScale / scale;
        scale = newScale;
        clamp();
        invalidate();
    }

    private void clamp() {
        // Keeps the scaled content covering the view. With width 1080 and scale 2, tranX stays
        // between -1080 and 0, and at scale 1 it is forced to 0.
        tranX = Math.min(0, Math.max(tranX, getWidth() * (1 - scale)));
        tranY = Math.min(0, Math.max(tranY, getHeight() * (1 - scale)));
    }

    public void onDoubleTapRecyclerView(MotionEvent e) {
        final float fx = e.getX(), fy = e.getY();
        // Zooms out to 1x if already zoomed in, else zooms in to 2x, each frame around the tap
        // point.
        ValueAnimator animator = ValueAnimator.ofFloat(scale, scale > 1f ? 1f : DOUBLE_TAP_SCALE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                zoom((Float) animation.getAnimatedValue(), fx, fy);
            }
        });
        animator.setDuration(200).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees every event first so that a pinch can start during a scroll.
        scaleDetector.onTouchEvent(e);
        if (e.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            // While several fingers are down, lastX follows a finger that stays. If pointer 0 is
            // the one lifting, index 1 is used, so the pan does not jump when one finger remains.
            int keep = e.getActionMasked() == MotionEvent.ACTION_POINTER_UP && e.getActionIndex() == 0 ? 1 : 0;
            lastX = e.getX(keep);
            return true;
        }
        // Only horizontal movement is panned here; the event still goes to super, so vertical
        // movement scrolls the list.
        if (scale > 1f && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            tranX += e.getX() - lastX;
            clamp();
            invalidate();
        }
        lastX = e.getX();
        return super.onTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Translating before scaling means a content point x appears at tranX + scale * x on
        // screen.
        canvas.translate(tranX, tranY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
