/*
 * Runs a book-reading Android view that keeps two screen-sized bitmaps, for the current and the
 * next page, fills them through a PageFactory, and turns touches into page turns. The constructor
 * allocates the bitmaps and canvases and builds the factory. init opens the book once and sets
 * isPrepared, which gates touch handling and most redraws. Subclasses supply the animation through
 * the abstract hooks: on touch down setStartPoint, abortAnimation, calcCornerXY and setBitmaps run
 * in that order, and moves and lifts go to onTouchMoveAnim and onTouchUpAnim when model is 1. The
 * context passed in must be a ReadActivity, because the constructor casts it.
 */
package com.zaldevex.literature.readView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.listeners.OnReadStateChangeListener;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.manager.ThemeManager;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.baidu.tts.client.SpeechSynthesizeBag;

import java.util.List;

@SuppressLint("WrongConstant")
public abstract class BaseReadView extends View {
    /**
     * Used for goRecommend and for reading currentChapter while a finger is moving.
     */
    private ReadActivity readActivity;
    /**
     * Set to LEFT or RIGHT by leftTurn and rightTurn. It stays NONE until one of them runs.
     */
    public enum TURN_WAY{
        NONE,LEFT,RIGHT
    }
    protected float actiondownX;
    protected float actiondownY;
    /**
     * Integer copy of the touch-down point, taken on each ACTION_DOWN.
     */
    protected int dx, dy;
    // 手指从右向左翻页
    protected boolean allowToRigh = true;
    // 手指从左向右翻页
    protected boolean allowToLeft = true;
    // 获取触点
    protected PointF mTouch = new PointF();
    // 触点相对按下点的x偏移
    protected float touch_down = 0;
    /**
     * Read once at construction. These sizes set the bitmap dimensions and the horizontal touch
     * zones in onTouchEvent.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected PageFactory pagefactory = null;
    protected OnReadStateChangeListener listener;
    public int count = 0;
    // 当前页面的位图
    protected Bitmap mCurPageBitmap;
    // 下一页面的位图
    protected Bitmap mNextPageBitmap;
    /**
     * Wrap mCurPageBitmap and mNextPageBitmap, so PageFactory.onDraw calls on these canvases paint
     * straight into the bitmaps handed to setBitmaps.
     */
    protected Canvas mCurrentPageCanvas, mNextPageCanvas;
    protected String bookId;
    // 是否已经准备好
    public boolean isPrepared = false;
    /**
     * Set to true by leftTurn when there is no previous page. Nothing in this class resets it.
     */
    public boolean isShowFirstPage = false;
    protected int moveX = 0;
    protected int moveY = 0;
    /**
     * Both are cleared on every ACTION_DOWN.
     */
    protected Boolean isRuning = false;
    protected Boolean isMove = false;
    /**
     * Chooses the move handling in onTouchEvent: 1 uses the animation hooks, 0 only invalidates,
     * and any other value does neither.
     */
    private int model = 0;
    protected int mBgColor = 0xffffff;
    Scroller mScroller;
    /**
     * Both are reset to false on each touch down.
     */
    protected Boolean noNext = false;
    protected Boolean isNext = false;

    /**
     * While true, every touch is sent to onCenterClick instead of turning pages.
     */
    public boolean isSpeech = false;
    public TURN_WAY turn_way = TURN_WAY.NONE;
    /**
     * True after a touch was forwarded as a center click, and false again on the next handled
     * touch down.
     */
    public boolean center = false;

    /**
     * ARGB_4444 uses 2 bytes per pixel, so at 1080 by 1920 each bitmap takes about 4 MB, and two
     * are held for the whole life of the view. If creating them throws an Exception, the catch
     * recycles whatever was made and tries once more.
     */
    public BaseReadView(Context context, String bookId, List<CataLogBean> list, OnReadStateChangeListener l, RecommendBooks recomme, String sourceUrl, int model) {
        super(context);
        readActivity = (ReadActivity) context;
        this.model = model;
        setWillNotDraw(false);
        listener = l;
        this.bookId = bookId;
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        try {
            if (mCurPageBitmap != null) {
                mCurPageBitmap.recycle();
                mCurPageBitmap = null;
            }
            mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_4444);
            if (mNextPageBitmap != null) {
                mNextPageBitmap.recycle();
                mNextPageBitmap = null;
            }
            mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_4444);
        } catch (Exception e) {
            if (mCurPageBitmap != null) {
                mCurPageBitmap.recycle();
            }
            mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_4444);
            if (mNextPageBitmap != null) {
                mNextPageBitmap.recycle();
            }
            mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_4444);
        }
        // The canvases must be made after the bitmaps exist, since each draws into its bitmap.
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        mScroller = new Scroller(getContext());
        // The factory gets this view and the listener, which it also passes on to the factory.
        pagefactory = new PageFactory(getContext(), bookId, list, recomme, sourceUrl, this);
        pagefactory.setOnReadStateChangeListener(l);

    }


    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void setFromSdCard() {
        pagefactory.setFromSdCard();
    }

    public void setCurrentChapter(int pos) {
        pagefactory.setCurrentChapter(pos);
    }

    public List<SpeechSynthesizeBag> getVector() {
        return pagefactory.vector();
    }

    public void stopThread() {
        pagefactory.setopThread();
    }

    public void clearReTry() {
        pagefactory.clearReTry();
    }

    public void clearMap() {
        pagefactory.clearMap();
    }

    public void setAuthor(String author) {
        pagefactory.setAuthor(author);
    }

    /**
     * Frees both bitmaps and drops the canvases, then asks the factory to free its own bitmaps.
     * Methods here that draw into the canvases would then get null, so call this only when the
     * view is finished.
     */
    public void onClose() {
        if (mCurPageBitmap != null) {
            mCurPageBitmap.recycle();
            mCurPageBitmap = null;
        }

        if (mNextPageBitmap != null) {
            mNextPageBitmap.recycle();
            mNextPageBitmap = null;
        }
        if (mCurrentPageCanvas != null) {
            mCurrentPageCanvas = null;
        }
        if (mNextPageCanvas != null) {
            mNextPageCanvas = null;
        }
        if (pagefactory != null) {
            pagefactory.onCloseBitmap();
        }
    }

    /**
     * 初始化
     *
     * @param nowPos
     * @param key
     * @param chapterNum
     */
    public synchronized void init(int nowPos, int key, int chapterNum) {
        // isPrepared is never cleared in this class, so after one successful run later calls
        // return at once.
        if (isPrepared || pagefactory == null) {
            return;
        }
        try {
            pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(key, pagefactory));
            int[] curPosition = SettingManager.getInstance().getReadProgress(bookId);
            // The saved progress is read as {chapter, offset, offset}. If the saved chapter lies
            // beyond nowPos, nowPos is opened at its start. For example, saved {5, 120,
            // 300} with nowPos 3 opens chapter 3 at {0, 0}.
            int open = curPosition[0] > nowPos ? pagefactory.openBook(nowPos, new int[]{0, 0}) :
                    pagefactory.openBook(curPosition[0], new int[]{curPosition[1], curPosition[2]});
            // openBook returns 0 on failure. The listener is then given the saved chapter
            // curPosition[0], and isPrepared stays false.
            if (open == 0) {
                listener.onLoadChapterFailure(curPosition[0]);
                return;
            }
            // The previous chapter's font count is set before drawing, and only the current canvas
            // is painted here.
            pagefactory.setPreChapterFontNum(chapterNum);
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // This is only reached when no exception was thrown above, so a failed draw leaves the
        // view unprepared and a later init call tries again.
        isPrepared = true;
    }

    public int getCurEnds() {
        return pagefactory.getCurEndPos();
    }

    /**
     * Returns 1 only when the previous page loaded and was drawn into the next-page canvas. With
     * no previous page it shows a toast and returns 0, and any other status returns 0 with no
     * message.
     */
    public int leftTurn() {
        turn_way = TURN_WAY.LEFT;
        BookStatus bookStatus = pagefactory.prePage();
        if (bookStatus == BookStatus.NO_PRE_PAGE) {
            ToastUtils.showSingleToast("没有上一页啦");
            isShowFirstPage = true;
            return 0;
        }
        if (bookStatus == BookStatus.LOAD_SUCCESS) {
            pagefactory.onDraw(mNextPageCanvas);
            return 1;
        }
        return 0;
    }

    public void goRecommend() {
        readActivity.goRecommend();
    }

    /**
     * Works like leftTurn in the other direction. When there is no next page it opens the
     * recommendation screen instead of a toast.
     */
    public int rightTurn() {
        turn_way = TURN_WAY.RIGHT;
        BookStatus bookStatus = pagefactory.nextPage();
        if (bookStatus == BookStatus.NO_NEXT_PAGE) {
            goRecommend();
            return 0;
        }
        if (bookStatus == BookStatus.LOAD_SUCCESS) {
            pagefactory.onDraw(mNextPageCanvas);
            return 1;
        }
        return 0;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When the view is unprepared or speech is on, this branch is skipped and the touch
        // becomes a center click.
        if (isPrepared && !isSpeech) {
            //左翻页
            if (event.getX() < mScreenWidth / 2) {
                if (!pagefactory.hasPrePage()) {
                    ToastUtils.showSingleToast("没有上一页啦");
                    return false;
                }
                //右翻页
            } else if (event.getX() >= mScreenWidth * 4 / 5) {
                if (!pagefactory.hasNextPage()) {
                    goRecommend();
                    return false;
                }
            }


            int x = (int) event.getX();
            int y = (int) event.getY();
            // The subclass gets the touch point on every action, before the switch below.
            setTouchPoint(x, y);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dx = (int) event.getX();
                    dy = (int) event.getY();
                    moveX = 0;
                    moveY = 0;
                    isMove = false;
                    isRuning = false;
                    setStartPoint(dx, dy);
                    abortAnimation();
                    mTouch.x = dx;
                    mTouch.y = dy;
                    actiondownX = dx;
                    actiondownY = dy;
                    touch_down = 0;
                    noNext = false;
                    isNext = false;
                    // The current page is redrawn before setBitmaps, so the animation starts from
                    // up-to-date content.
                    pagefactory.onDraw(mCurrentPageCanvas);
                    center = false;
                    calcCornerXY(actiondownX, actiondownY);
                    setBitmaps(mCurPageBitmap, mNextPageBitmap);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int x2 = (int) event.getX();
                    int y2 = (int) event.getY();
                    // In chapter 0, a move to the right of the down point is dropped with false,
                    // so no backward drag is shown there.
                    if (readActivity.currentChapter == 0) {
                        if (x2 > dx) {
                            return false;
                        }
                    }
                    mTouch.x = x2;
                    mTouch.y = y2;
                    // This is positive when dragging right. For example, down at 800 and now at
                    // 650 gives -150.
                    touch_down = mTouch.x - actiondownX;
                    if (model == 1) {
                        if(onTouchMoveAnim(x, y) == 1){
                            return true;
                        }
                    } else if (model == 0) {
                        this.postInvalidate();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    if (model == 1) {
                        if (onTouchUpAnim(x, y) == 1) return true;
                    }
                    break;
                default:
                    break;
            }

            return true;
        } else {
            // With no listener, the touch is ignored and center is left unchanged.
            if(listener != null) {
                center = true;
                listener.onCenterClick();
            }
            return false;
        }
    }

    /**
     * 绘制当前页面
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawCurrentBackArea(canvas);

    }

    /**
     * 初始化TouchPoint
     */
    public void resetTouchPoint() {
        // Puts the touch point at (0.1, 0.1) and recomputes the corner from it. Every full redraw
        // below calls this first.
        mTouch.x = 0.1f;
        mTouch.y = 0.1f;
        touch_down = 0;
        calcCornerXY(mTouch.x, mTouch.y);
    }

    /**
     * 重新加载指定章节
     *
     * @param nowPos
     */
    public void jumpToChapter(int nowPos, int fontNum) {
        // Unlike setPosition, the openBook result is not checked. The chapter opens at offset {0,
        // 0} and both canvases are repainted even before init has run.
        resetTouchPoint();
        pagefactory.openBook(nowPos, new int[]{0, 0});
        pagefactory.setPreChapterFontNum(fontNum);
        pagefactory.onDraw(mCurrentPageCanvas);
        pagefactory.onDraw(mNextPageCanvas);
        postInvalidate();


    }

    public void setPreChapterFontNum(int num) {
        pagefactory.setPreChapterFontNum(num);
    }


    /**
     * 下一页
     */
    //refresh bitmap and trigger the invaledate to update the page
    public void nextPage() {
        // Unlike rightTurn, this paints both canvases, and only once the view is prepared. Before
        // that the factory still advances but nothing is redrawn.
        BookStatus status = pagefactory.nextPage();
        if (status == BookStatus.NO_NEXT_PAGE) {
            goRecommend();
            return;
        }

        if (status == BookStatus.LOAD_SUCCESS) {
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
    }

    /**
     * 上一页
     */

    //refresh bitmap and trigger the invaledate to update the page
    public void prePage() {
        BookStatus status = pagefactory.prePage();

        if (status == BookStatus.NO_PRE_PAGE) {
            ToastUtils.showSingleToast("没有上一页啦");
            return;
        }

        if (status == BookStatus.LOAD_SUCCESS) {
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
    }

    /**
     * 切换主题
     *
     * @param key
     */
    public abstract void setTheme(int key);

    /**
     * 设置字体大小
     *
     * @param size
     */
    public synchronized void setFontSize(int size) {
        // The new size goes to the factory before any redraw. It is saved to settings only when
        // the view is prepared.
        resetTouchPoint();
        pagefactory.setTextFont(size);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            SettingManager.getInstance().saveFontSize(size);
            postInvalidate();
        }
    }

    /**
     * 设置字体颜色
     *
     * @param color
     */
    public synchronized void setTextColor(int color) {
        resetTouchPoint();
        pagefactory.setTextColor(color);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 设置行间距
     *
     * @param size
     */
    public abstract void setLineSpace(int size);

    /**
     * 刷新页面
     */
    public synchronized void restRefresh() {
        // Repaints both canvases from the factory's current state without changing the position.
        resetTouchPoint();
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 设置翻页的模式
     *
     * @param mode
     */
    public abstract void setPageMode(int mode);

    /**
     * Gets the current and next bitmaps, in that order, on every touch down.
     */
    protected abstract void setBitmaps(Bitmap bitmap,
                                       Bitmap bitmap2);

    abstract void setStartPoint(int x, int y);

    protected abstract void calcCornerXY(float x, float y);

    abstract void setTouchPoint(int x, int y);

    /**
     * 画出当前屏幕
     *
     * @param canvas
     */
    protected abstract void drawCurrentBackArea(Canvas canvas);

    /**
     * 滑动翻页
     *
     * @param x
     * @param y
     */
    abstract int onTouchMoveAnim(int x, int y);

    /**
     * A result of 1 makes onTouchEvent return true at once. Other values break out of the switch,
     * and the method then also returns true.
     */
    abstract int onTouchUpAnim(int x, int y);

    protected abstract void startAnimation();

    protected abstract void restoreAnimation();

    protected abstract void abortAnimation();

    /**
     * pos uses the saved-progress layout {chapter, offset, offset} and needs at least 3 entries.
     * Only the current canvas is redrawn, and a failed open reports pos[0].
     */
    public void setPosition(int[] pos) {
        int open = pagefactory.openBook(pos[0], new int[]{pos[1], pos[2]});
        if (open == 0) {
            listener.onLoadChapterFailure(pos[0]);
            return;
        }
        pagefactory.onDraw(mCurrentPageCanvas);
        postInvalidate();
    }

    /**
     * Gives the factory's position, which can be passed back to setPosition.
     */
    public int[] getReadPos() {
        return pagefactory.getPosition();
    }

    /**
     * 清楚记录
     *
     * @param key
     */
    public abstract void removeKey(Integer key);





    /**
     * 获取当前页的头一句话
     *
     * @return
     */
    public String getHeadLine() {
        // replaceAll takes a regex, but "@" has no special meaning there, so every @ character is
        // removed from the first line.
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }
}
