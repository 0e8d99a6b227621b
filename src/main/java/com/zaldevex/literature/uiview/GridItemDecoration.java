/*
 * The Builder resolves pixel sizes and a colour from resources and builds the decoration.
 * getItemOffsets reserves gaps around each child based on its column and whether it sits in the
 * last row. onDraw reuses those same offsets to paint the gap areas in the colour, beneath the
 * children. The column is the adapter position modulo GridLayoutManager's span count; any other
 * layout manager counts as one column.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分隔线：列之间留 horizontalSpan，行之间留 verticalSpan，用指定颜色填充；
 * showLastLine 为 true 时最后一行下方也留出间隔。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan, verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean isLastRow(int position, int spanCount, int count) {
        // The last row holds count % spanCount items, or a full spanCount when that is 0. Example:
        // with 3 columns, 10 items give a last row starting at 9, and 9 items give one starting at
        // 6.
        return position >= count - (count % spanCount == 0 ? spanCount : count % spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound have no adapter position, so they get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        // Splits horizontalSpan so every column's left plus right totals (spanCount - 1) /
        // spanCount of it, and neighbouring columns add up to exactly horizontalSpan. Example:
        // span 30 with 3 columns gives column 0 left/right 0/20, column 1 10/10 and column 2 20/0,
        // so each gap between columns is 30.
        int column = position % spanCount;
        outRect.left = column * horizontalSpan / spanCount;
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        // state.getItemCount() counts the whole adapter, so only the final row loses its bottom
        // gap, and only when showLastLine is false.
        outRect.bottom = !showLastLine && isLastRow(position, spanCount, state.getItemCount()) ? 0 : verticalSpan;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Paints the bottom strip across the cell including the side offsets, then the left
            // and right strips beside the child. The top offset is always 0, so nothing is drawn
            // above a child.
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            c.drawRect(child.getLeft() - offsets.left, child.getBottom(), child.getRight() + offsets.right,
                    child.getBottom() + offsets.bottom, paint);
            c.drawRect(child.getLeft() - offsets.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom(), paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Each stays 0 when its setter is not called: no gaps and a fully transparent colour.
         */
        private int horizontalSpan, verticalSpan, color;
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(@DimenRes int res) {
            // The resource dimension is converted to whole pixels.
            horizontalSpan = context.getResources().getDimensionPixelSize(res);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int res) {
            verticalSpan = context.getResources().getDimensionPixelSize(res);
            return this;
        }

        public Builder setColorResource(@ColorRes int res) {
            color = ContextCompat.getColor(context, res);
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            showLastLine = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
