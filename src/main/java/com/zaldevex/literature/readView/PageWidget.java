/*
 * Draws page turns for BaseReadView in three modes: a curl with a vertical fold, a slide, and a
 * cover. A gesture starts in setStartPoint. onTouchMoveAnim commits to a direction once the finger
 * has moved 10 px, and through beginTurn it asks for the next or previous page. On release,
 * onTouchUpAnim treats a still tap as a menu or side turn, or it completes or cancels the drag.
 * computeScroll drives pos through mScroller, finishTurn redraws the current canvas when the
 * animation ends, and drawCurrentBackArea builds each frame from pos.
 */
package com.zaldevex.literature.readView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;

import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.listeners.OnReadStateChangeListener;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.manager.ThemeManager;
import com.zaldevex.literature.util.SpUtil;

import java.util.List;

/**
 * 阅读翻页控件。翻页方式(SpUtil "read_turn_way")：0 仿真(沿竖直折线翻起，露出纸背)，1 平移，2 覆盖。
 * 点击屏幕中间呼出菜单，点击左侧/右侧翻上一页/下一页，拖动时跟随手指，松手后动画完成或取消翻页。
 * <p>
 * 翻页位置 pos 取 0..屏宽：pos 左侧是上层页 upper，右侧是下层页 lower。
 * 下一页：upper 为当前页，lower 为下一页，pos 从屏宽走到 0；上一页：upper 为上一页，lower 为当前页，pos 从 0 走到屏宽。
 */
public class PageWidget extends BaseReadView {
    /**
     * Each completing or restoring scroll lasts this many milliseconds, whatever the distance.
     */
    private static final int DURATION = 400;
    private int pageMode;
    /**
     * These are supplied through setBitmaps and hold the page shown before the turn and the page
     * being turned to.
     */
    private Bitmap curBitmap, nextBitmap;
    private float pos;
    /** 本次手势已被购买页/作者说点击消费，或翻页失败，后续事件不再处理 */
    private boolean consumed, blocked;
    /**
     * A translucent white layer laid over the mirrored back of a curled page.
     */
    private final Paint backPaint = new Paint();
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x55111111, 0x00111111});

    public PageWidget(Context context, String bookId, List<CataLogBean> chaptersList,
                      OnReadStateChangeListener listener, RecommendBooks recommendBooks, String wordTotal) {
        super(context, bookId, chaptersList, listener, recommendBooks, wordTotal, 1);
        // The preference is read once, and later changes arrive through setPageMode. Any value
        // other than 1 or 2 is drawn as the curl.
        pageMode = SpUtil.getInstance().getInt("read_turn_way", 1);
        backPaint.setColor(Color.argb(200, 255, 255, 255));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 购买页按钮、作者说关键字等点击先交给 PageFactory
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This is decided only on ACTION_DOWN, so when the factory takes the press, the whole
            // gesture skips the base handler, moves and release included.
            consumed = isPrepared && !isSpeech && pagefactory.onTouchEvent(event);
        }
        return consumed || super.onTouchEvent(event);
    }

    @Override
    public void setTheme(int key) {
        resetTouchPoint();
        pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(key, pagefactory));
        // Keys below 7 are saved as the reading theme, and higher keys are applied without being
        // saved.
        if (key < 7) {
            SettingManager.getInstance().saveReadTheme(key);
        }
        restRefresh();
    }

    @Override
    public void setLineSpace(int size) {
        pagefactory.setLineSpace(size);
        pagefactory.clearLine();
        restRefresh();
    }

    @Override
    public void setPageMode(int mode) {
        // drawCurrentBackArea reads the mode on every frame, so a change applies even in the
        // middle of a turn.
        pageMode = mode;
    }

    @Override
    protected void setBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        curBitmap = bitmap;
        nextBitmap = bitmap2;
    }

    @Override
    void setStartPoint(int x, int y) {
        // Each new press clears any block and direction left over from the previous gesture.
        blocked = false;
        turn_way = TURN_WAY.NONE;
    }

    /** 折线始终竖直，不需要计算翻起的角 */
    @Override
    protected void calcCornerXY(float x, float y) {
    }

    @Override
    void setTouchPoint(int x, int y) {
        mTouch.set(x, y);
    }

    @Override
    int onTouchMoveAnim(int x, int y) {
        // A blocked gesture ignores movement until the next press.
        if (blocked) return 1;
        if (turn_way == TURN_WAY.NONE) {
            // A move of under 10 px from the press does not start a turn: for example, down at 300
            // and now at 305.
            if (Math.abs(x - actiondownX) < 10) return 1;
            // Moving left asks for the next page and moving right asks for the previous one.
            if (!beginTurn(x < actiondownX)) return 1;
            isMove = true;
        }
        if (isMove) {
            // With a width of 1080, a next-page turn with touch_down -200 gives pos 880, and a
            // positive value clamps to 1080. For the previous page, pos is touch_down clamped at
            // 0.
            pos = turn_way == TURN_WAY.RIGHT ? mScreenWidth + Math.min(touch_down, 0) : Math.max(touch_down, 0);
            postInvalidate();
        }
        return 1;
    }

    @Override
    int onTouchUpAnim(int x, int y) {
        if (blocked) return 1;
        if (!isMove) {
            // Only the middle third in both directions opens the menu. With a width of 1080, x
            // must lie in 361..719 under integer division.
            if (x > mScreenWidth / 3 && x < mScreenWidth * 2 / 3 && y > mScreenHeight / 3 && y < mScreenHeight * 2 / 3) {
                center = true;
                listener.onCenterClick();
                return 1;
            }
            // Other taps turn by side, with x at or past half the width going forward. pos starts
            // at the full edge so the animation covers the whole page.
            if (beginTurn(x >= mScreenWidth / 2)) {
                pos = turn_way == TURN_WAY.RIGHT ? mScreenWidth : 0;
                startAnimation();
            }
            return 1;
        }
        // 松手时手指仍朝翻页方向则完成翻页，否则取消
        if (turn_way == TURN_WAY.RIGHT ? x < actiondownX : x > actiondownX) {
            startAnimation();
        } else {
            // The page factory is told of the cancel first, and then pos animates back to its
            // starting edge.
            pagefactory.cancelPage();
            restoreAnimation();
        }
        return 1;
    }

    /** 取出下一页(next=true)或上一页画到 mNextPageCanvas，失败时本次手势不再翻页 */
    private boolean beginTurn(boolean next) {
        // A result of 0 means no page was produced, and blocked then stops the rest of this
        // gesture.
        if ((next ? rightTurn() : leftTurn()) == 0) {
            blocked = true;
            turn_way = TURN_WAY.NONE;
            return false;
        }
        listener.onFlip();
        return true;
    }

    @Override
    protected void startAnimation() {
        // Completing moves pos to the far edge, which is 0 for the next page and the full width
        // for the previous one.
        scrollTo(turn_way == TURN_WAY.RIGHT ? 0 : mScreenWidth);
    }

    @Override
    protected void restoreAnimation() {
        scrollTo(turn_way == TURN_WAY.RIGHT ? mScreenWidth : 0);
    }

    private void scrollTo(int target) {
        isRuning = true;
        // startScroll takes a delta, so pos 880 heading to 0 scrolls by -880 over 400 ms.
        mScroller.startScroll((int) pos, 0, target - (int) pos, 0, DURATION);
        postInvalidate();
    }

    @Override
    protected void abortAnimation() {
        // Only a running scroll is cut short, and it still ends the turn so the canvas shows the
        // new page.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            finishTurn();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            pos = mScroller.getCurrX();
            postInvalidate();
        } else if (isRuning) {
            finishTurn();
        }
    }

    /** 动画结束：当前页画布换成翻页后的页面 */
    private void finishTurn() {
        isRuning = false;
        isMove = false;
        turn_way = TURN_WAY.NONE;
        if (mCurrentPageCanvas != null) {
            pagefactory.onDraw(mCurrentPageCanvas);
        }
        postInvalidate();
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
        if (mCurPageBitmap == null) return;
        // Outside a drag or animation, or before bitmaps exist, only the plain current page is
        // drawn.
        if (turn_way == TURN_WAY.NONE || curBitmap == null || !(isMove || isRuning)) {
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            return;
        }
        Bitmap upper = turn_way == TURN_WAY.RIGHT ? curBitmap : nextBitmap;
        Bitmap lower = turn_way == TURN_WAY.RIGHT ? nextBitmap : curBitmap;
        int w = mScreenWidth;
        switch (pageMode) {
            case 1:
                // In slide mode the upper page ends at pos and the lower page starts there. At pos
                // 540 of 1080, upper is drawn from -540.
                canvas.drawBitmap(upper, pos - w, 0, null);
                canvas.drawBitmap(lower, pos, 0, null);
                break;
            case 2:
                // In cover mode the lower page stays still and the upper page slides over it.
                canvas.drawBitmap(lower, 0, 0, null);
                canvas.drawBitmap(upper, pos - w, 0, null);
                drawShadow(canvas, pos);
                break;
            default:
                canvas.drawBitmap(lower, 0, 0, null);
                canvas.save();
                canvas.clipRect(0, 0, pos, mScreenHeight);
                canvas.drawBitmap(upper, 0, 0, null);
                canvas.restore();
                // 折起部分的纸背：upper 在折线右侧的部分以折线为轴镜像，再蒙一层白色
                canvas.save();
                // The back is as wide as the part turned over, w - pos. With w 1080 and pos 700 it
                // spans 320..700, and mirroring about pos maps upper's 700..1080 onto it.
                canvas.clipRect(Math.max(0, 2 * pos - w), 0, pos, mScreenHeight);
                canvas.scale(-1, 1, pos, 0);
                canvas.drawBitmap(upper, 0, 0, null);
                // In the mirrored space this rectangle lands on that same back strip.
                canvas.drawRect(pos, 0, w, mScreenHeight, backPaint);
                canvas.restore();
                drawShadow(canvas, pos);
                break;
        }
    }

    private void drawShadow(Canvas canvas, float x) {
        // A 30 px band starting at the turning edge.
        shadow.setBounds((int) x, 0, (int) x + 30, mScreenHeight);
        shadow.draw(canvas);
    }

    @Override
    public void removeKey(Integer key) {
        pagefactory.removeKey(key);
    }
}
