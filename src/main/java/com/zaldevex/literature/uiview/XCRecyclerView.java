/*
 * RecyclerView that wraps the given adapter in WrapAdapter, which puts the header views before the
 * adapter's items and the footer views after them. Headers and footers get their own view types,
 * so onCreateViewHolder can tell them apart and hand back the stored view. Positions and change
 * notifications are shifted by the header count in both directions, so the inner adapter only sees
 * its own positions.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部和尾部的 RecyclerView：头部排在数据之前，尾部排在数据之后，
 * 原适配器看到的位置不包含头部。
 */
public class XCRecyclerView extends RecyclerView {
    /**
     * A header at index i gets view type MIN_VALUE + i and a footer at index j gets MIN_VALUE/2 +
     * j. An inner view type that falls in either range is taken for a header or a footer view.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE, TYPE_FOOTER = Integer.MIN_VALUE / 2;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * Null until setAdapter is called with a non-null adapter. Headers and footers added before
     * then are shown once an adapter is set.
     */
    private WrapAdapter wrapAdapter;

    public XCRecyclerView(Context context) {
        super(context);
    }

    public XCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adding a header after the adapter is set refreshes the whole list, since every inner
     * position moves down by one.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call makes a new wrapper that registers its own observer on the given adapter.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // The inner adapter's notifications are forwarded with the header count added. For
            // example, with 2 headers, an insert at inner position 3 is reported at position 5.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // Moves are forwarded as a full refresh, not as a move.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // With 2 headers, 5 items and 1 footer the count is 8.
            return headers.size() + adapter.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // In that example, position 1 gives MIN_VALUE + 1, position 4 gives the inner type of
            // item 2, and position 7 gives TYPE_FOOTER + 0.
            if (position < headers.size()) return TYPE_HEADER + position;
            int inner = position - headers.size();
            if (inner < adapter.getItemCount()) return adapter.getItemViewType(inner);
            return TYPE_FOOTER + inner - adapter.getItemCount();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = null;
            // Indexes are checked against the current list sizes, so the view that is picked
            // depends on the lists at creation time.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                fixed = headers.get(viewType - TYPE_HEADER);
            } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                fixed = footers.get(viewType - TYPE_FOOTER);
            }
            if (fixed == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            // A view can have only one parent, so the stored view is first detached from any
            // earlier one.
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            // Header and footer views with no layout params fill the width and wrap their height.
            if (fixed.getLayoutParams() == null) {
                fixed.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new FixedHolder(fixed);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                // Header and footer holders are not bound. Inner holders get the position with the
                // header count taken off.
                adapter.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
