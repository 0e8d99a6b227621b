package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.1 (not served by any registry), with the members the app
 * calls. It holds its content; a pull down where the content cannot scroll further up calls the
 * refresh listener, a pull up where it cannot scroll further down calls the load-more listener.
 * The state stays Refreshing / Loading until the caller finishes it. Load-more is on once a
 * load-more listener is set, unless the caller set it itself. While pulling, the content follows
 * the finger at half speed and slides back on release.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore, manualLoadMore, enableAutoLoadMore = true;
    private RefreshState state = RefreshState.None;
    private final int touchSlop, triggerDistance;
    private float downX, downY, offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** When on, releasing any pull up at the end of the content loads more. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) state = RefreshState.None;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) state = RefreshState.None;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handle(ev, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handle(ev, true) || super.onTouchEvent(ev);
    }

    private boolean handle(MotionEvent ev, boolean touch) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return touch && isEnabled() && state == RefreshState.None;
        }
        if (state != RefreshState.PullDownToRefresh && state != RefreshState.PullUpToLoad) {
            if (action != MotionEvent.ACTION_MOVE || !isEnabled() || state != RefreshState.None) return false;
            float dy = ev.getY() - downY;
            if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) return touch;
            if (dy > 0 && refreshListener != null && !canScroll(this, -1, downX, downY)) {
                state = RefreshState.PullDownToRefresh;
            } else if (dy < 0 && enableLoadMore && loadMoreListener != null && !canScroll(this, 1, downX, downY)) {
                state = RefreshState.PullUpToLoad;
            } else {
                return false;
            }
            downY = ev.getY();
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            offset = (state == RefreshState.PullDownToRefresh ? Math.max(0, dy) : Math.min(0, dy)) / 2;
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean reached = action == MotionEvent.ACTION_UP && Math.abs(offset) >= triggerDistance;
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).animate().translationY(0);
            offset = 0;
            if (state == RefreshState.PullDownToRefresh) {
                state = reached ? RefreshState.Refreshing : RefreshState.None;
                if (reached) refreshListener.onRefresh(this);
            } else {
                reached = reached || (enableAutoLoadMore && action == MotionEvent.ACTION_UP);
                state = reached ? RefreshState.Loading : RefreshState.None;
                if (reached) loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    /** Whether the view under (x, y) inside v, or v itself, can still scroll in direction dir. */
    private static boolean canScroll(View v, int dir, float x, float y) {
        if (v.canScrollVertically(dir)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft(), cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScroll(child, dir, cx, cy)) return true;
            }
        }
        return false;
    }
}
