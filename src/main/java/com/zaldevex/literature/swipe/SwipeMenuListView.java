/*
 * setAdapter wraps the caller's adapter in SwipeAdapter, whose getView puts each item view into a
 * SwipeRow with a menu laid out just past its right edge. The touch handlers share the
 * downX/downY, touchRow, startScroll and swiping state. A down records the row under the finger
 * and closes any other open row. A move that passes the slop horizontally takes over the gesture
 * and scrolls that row's scrollX with the finger. On up, the row snaps fully open or shut, and
 * openRow remembers a row left open so the next down elsewhere can close it.
 */
package com.zaldevex.literature.swipe;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 行可以向左滑出菜单的 ListView。菜单由 SwipeMenuCreator 创建，点击菜单项回调
 * OnMenuItemClickListener(数据位置, 菜单, 菜单项序号)。同一时间只有一行展开。
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Minimum horizontal travel in pixels before a move counts as a swipe, taken from the
     * platform's scaled touch slop.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * The row's scrollX at touch-down, so that dragging an already open row continues from its
     * open offset instead of jumping back to 0.
     */
    private int startScroll;
    /**
     * True once the current gesture has been taken as a horizontal swipe. It is reset on every
     * down and on up or cancel.
     */
    private boolean swiping;
    /**
     * touchRow is the row under the current gesture, or null if the down missed every SwipeRow.
     * openRow is the row left fully open; the next down on another row closes it.
     */
    private SwipeRow touchRow, openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row view is built by the wrapper. Null is passed through unchanged, so no wrapper
        // is built around a missing adapter.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    /**
     * Down is recorded here as well, because a child that consumes the down keeps it from reaching
     * onTouchEvent. Returning true on a horizontal move takes the rest of the gesture away from
     * the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // On the first horizontal move, ListView's own handling gets a copy of the event
                // turned into ACTION_CANCEL. This stops its press state, click and vertical
                // scroll. The copy is recycled right after.
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Dragging left makes downX - x positive, which raises scrollX and reveals the
                    // menu. The value is clamped to [0, menuWidth]. Example: startScroll 0, menu
                    // 200 px, finger moved 250 px left gives 250, clamped to 200.
                    int x = startScroll + (int) (downX - ev.getX());
                    touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snap rule: the row opens fully when more than half of the menu shows,
                    // otherwise it closes. Example: with a 200 px menu the half is 100, so scrollX
                    // 101 opens and 100 closes.
                    if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
                        touchRow.smoothTo(touchRow.menuWidth());
                        openRow = touchRow;
                    } else {
                        touchRow.smoothTo(0);
                    }
                    // Consuming the up or cancel keeps the end of a swipe away from ListView's own
                    // handling.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // pointToPosition returns INVALID_POSITION when no row is hit. Subtracting the first
        // visible position gives a child index, and getChildAt returns null for an index out of
        // range, so touchRow ends up null. A hit on a non-SwipeRow child also gives null.
        int position = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // Any down outside the open row closes it, so at most one row stays open.
        if (openRow != null && openRow != touchRow) {
            openRow.smoothTo(0);
            openRow = null;
        }
        startScroll = touchRow == null ? 0 : touchRow.getScrollX();
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        // A swipe needs a row with a non-zero measured menu width, horizontal travel beyond the
        // slop, and more horizontal than vertical travel. Example: with slop 16, dx 20 and dy 10
        // is a swipe, while dx 20 and dy 25 is not.
        return touchRow != null && touchRow.menuWidth() > 0 && dx > touchSlop && dx > dy;
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the one getView last received for the row; index is the item's place in
         * menu.getMenuItems().
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** 一行：内容铺满列表宽度，菜单排在内容右侧，通过 scrollX 滑出 */
    private class SwipeRow extends ViewGroup {
        /**
         * The wrapped adapter's item view. It is always child 0, and it is handed back to that
         * adapter as convertView when the row is reused.
         */
        private View content;
        private LinearLayout menuView;
        private SwipeMenu menu;
        /**
         * Updated on every getView and read at click time, so a recycled row reports the item it
         * now shows.
         */
        private int position;

        SwipeRow(Context context) {
            super(context);
        }

        /**
         * Swaps the content only when the adapter returned a different view. Index 0 keeps the
         * content ahead of the menu among the children.
         */
        void setContent(View view) {
            if (content != view) {
                if (content != null) removeView(content);
                content = view;
                addView(view, 0);
            }
        }

        /**
         * Called only while menu is null, because each call adds another menu view. Buttons run
         * left to right in item order.
         */
        void setMenu(SwipeMenu menu) {
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                menuView.addView(createItemView(items.get(i), i));
            }
            addView(menuView);
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // The width comes from the item in pixels. The height fills the row, which onMeasure
            // fixes to the content height.
            layout.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            layout.setBackground(item.getBackground());
            if (item.getIcon() != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.getIcon());
                layout.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setTextColor(Color.WHITE);
                title.setGravity(Gravity.CENTER);
                layout.addView(title);
            }
            // A click reports the row's current position, read when the click happens. The row
            // then animates shut, and it is cleared as the open row if it was that row.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    smoothTo(0);
                    if (openRow == SwipeRow.this) openRow = null;
                }
            });
            return layout;
        }

        /**
         * Measured width, so it is 0 until the row has been measured; isHorizontalSwipe refuses to
         * swipe while it is 0.
         */
        int menuWidth() {
            return menuView == null ? 0 : menuView.getMeasuredWidth();
        }

        /**
         * Animates the View scrollX property over 200 ms. x equal to the menu width reveals the
         * menu, and 0 hides it.
         */
        void smoothTo(int x) {
            ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Requires setContent to have run first, which getView always does. The content gets
            // exactly the offered width and its own height. The menu gets an unspecified width
            // (the sum of its item widths) and exactly the content's height, so the row is as tall
            // as its content.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            if (menuView != null) {
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l, height = b - t;
            // The menu starts just past the right edge and stays hidden until scrollX shifts the
            // row. Example: width 1080 and a 300 px menu place the menu at 1080..1380, and scrollX
            // 300 shows all of it.
            content.layout(0, 0, width, height);
            if (menuView != null) {
                menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
            }
        }
    }

    /** 把每一行的内容包进 SwipeRow，其余都交给原适配器 */
    private class SwipeAdapter extends BaseAdapter implements WrapperListAdapter {
        /**
         * Every call except getView is forwarded. Counts, ids, view types and observers therefore
         * stay those of the wrapped adapter.
         */
        private final ListAdapter adapter;

        SwipeAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Because view types are forwarded, a recycled SwipeRow holds content made for the
            // same type. That content is passed back as convertView so the wrapped adapter can
            // reuse it.
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
            row.setContent(adapter.getView(position, row.content, parent));
            // The creator runs once per new SwipeRow and recycled rows keep their menu, so the
            // menu cannot vary by position.
            if (row.menu == null && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                row.setMenu(menu);
            }
            row.position = position;
            // A recycled row may have been left scrolled open; resetting scrollX shows the new
            // item closed.
            row.scrollTo(0, 0);
            return row;
        }
    }
}
