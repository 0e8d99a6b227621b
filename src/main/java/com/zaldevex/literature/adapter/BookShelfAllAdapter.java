/*
 * Builds the bookshelf as an outer list whose rows each host a nested RecyclerView showing either
 * the collected books or the recommendations. bounData splits the incoming map into recList (key
 * 0) and collectList (every other key), caches the map through SpUtil and rebinds. Each row then
 * picks its section from its position, the "isSelfAdater" preference and which lists are empty.
 * setMode switches the collected section between a three-column grid and a vertical list. The most
 * recent collected-section adapters are kept in fields so ClearTime can cancel their countdown
 * timers.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的－书籍
 */
@SuppressLint("WrongConstant")
public class BookShelfAllAdapter extends RecyclerView.Adapter {

    /**
     * Filled only by bounData, which clears it and refills it in place. BookShelfGridTwoAdapter
     * stores this same list object rather than a copy.
     */
    public List<Book> collectList = new ArrayList<>();
    private List<Book> recList = new ArrayList<>();
    private Context context;
    /**
     * The row count is the number of map entries, not the number of books. For example, {0: recs,
     * 1: shelf} gives two outer rows.
     */
    private Map<Integer, List<Book>> listMap;
    private boolean gridViewMode;
    private BookShelfAllViewListener bookShelfAllViewListener;
    private BookShelfGridTwoAdapter bookShelfGridTwoAdapter;
    private BookShelfSelfTwoAdapter bookShelfSelfTwoAdapter;


    public BookShelfAllAdapter(Context context, BookShelfAllViewListener bookShelfAllViewListener) {
        this.context = context;
        this.bookShelfAllViewListener = bookShelfAllViewListener;

    }

    /**
     * Cancels countdown timers in the nested adapters created most recently. Each shelf bind
     * calls this before creating new ones, so older instances are already cancelled.
     */
    public void ClearTime() {
        if (bookShelfGridTwoAdapter != null) {
            bookShelfGridTwoAdapter.cancelAllTimers();
        }
        if (bookShelfSelfTwoAdapter != null) {
            bookShelfSelfTwoAdapter.cancelAllTimers();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout_ attributes declared on the layout's root
        // view.
        return new BookShelfHorViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_shelf_recomment, null), bookShelfAllViewListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception from setData is printed and swallowed, so one failing row does not abort
        // the bind.
        if (holder != null) {
            try {
                ((BookShelfHorViewHolder) holder).setData(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        return listMap == null ? 0 : listMap.size();
    }

    /**
     * listMap must be non-null, because its size is read directly. Key 0 feeds recList and every
     * other key is appended to collectList in map iteration order. For example, {0:[a,b], 1:[c],
     * 2:[d]} gives recList [a,b], collectList [c,d] and three rows. Unboxing the key means a null
     * key would throw.
     */
    public void bounData(Map<Integer, List<Book>> listMap) {
        this.listMap = listMap;
        recList.clear();
        collectList.clear();
        if (listMap.size() > 0) {
            // The cache is written only for a non-empty map, so an empty result leaves the
            // previously cached map untouched.
            SpUtil.getInstance().putObject("BOOKSHELFCACHE", listMap);
            for (Map.Entry<Integer, List<Book>> entry : listMap.entrySet()) {
                if (entry.getKey() == 0) {
                    recList.addAll(entry.getValue());
                } else {
                    collectList.addAll(entry.getValue());
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Rebinding every row makes initGridView build a fresh layout manager and adapter for the new
     * mode.
     */
    public void setMode(boolean gridViewMode) {
        this.gridViewMode = gridViewMode;
        notifyDataSetChanged();
    }

    class BookShelfHorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.horRecyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.choice_title_tv)
        TextView choiceTitleTv;
        @BindView(R.id.shelf_rl_title)
        RelativeLayout shelfRlTitle;
        private BookShelfAllViewListener bookShelfAllViewListener;

        public BookShelfHorViewHolder(View view, BookShelfAllViewListener bookShelfAllViewListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.bookShelfAllViewListener = bookShelfAllViewListener;
        }

        @SuppressLint("WrongConstant")
        public void setData(int position) {
            // When the flag is "1", row 0 shows recommendations if there are any, otherwise the
            // shelf, and later rows show the shelf if it has books, otherwise recommendations. Any
            // other flag value, including the default "0", reverses these preferences. For
            // example, flag "0" with both lists non-empty shows the shelf in row 0 and
            // recommendations in row 1.
            if (position == 0) {
                if (SpUtil.getInstance().getString("isSelfAdater", "0").equals("1")) {
                    if (recList.size() > 0) {
                        initSelfView();
                    } else {
                        initGridView();
                    }
                } else {
                    if (collectList.size() > 0) {
                        initGridView();
                    } else {
                        initSelfView();
                    }
                }

            } else {
                if (SpUtil.getInstance().getString("isSelfAdater", "0").equals("1")) {
                    if (collectList.size() > 0) {
                        initGridView();
                    } else {
                        initSelfView();
                    }
                } else  {
                    if (recList.size() > 0) {
                        initSelfView();
                    } else {
                        initGridView();
                    }
                }
            }
        }

        public void initGridView() {
            ClearTime();
            shelfRlTitle.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            choiceTitleTv.setText("我的书架");
            // Grid mode uses three columns with no left margin; list mode is vertical with an 18
            // dp left margin. Only the field for the current mode gets a new adapter, so the other
            // field keeps its last instance for ClearTime.
            if (gridViewMode) {
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                recyclerView.setLayoutManager(manager);
                bookShelfGridTwoAdapter = new BookShelfGridTwoAdapter(context, collectList, bookShelfAllViewListener);
                recyclerView.setAdapter(bookShelfGridTwoAdapter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) ScreenUtils.dpToPx(0);
                recyclerView.setLayoutParams(params);
            } else {
                LinearLayoutManager manager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(manager);
                bookShelfSelfTwoAdapter = new BookShelfSelfTwoAdapter(context, collectList, bookShelfAllViewListener);
                recyclerView.setAdapter(bookShelfSelfTwoAdapter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) ScreenUtils.dpToPx(18);
                recyclerView.setLayoutParams(params);
            }
        }

        public void initSelfView() {
            // Both the title bar and the nested list are set GONE here, and initGridView sets them
            // VISIBLE again, so a recycled row that changes section gets its visibility reset. The
            // recommendation adapter is not stored in a field, and ClearTime is not called here.
            shelfRlTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            choiceTitleTv.setText("猜你喜欢");

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            BookDetailsLinkAdapter adapter = new BookDetailsLinkAdapter(context, recList, bookShelfAllViewListener);
            recyclerView.setAdapter(adapter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) ScreenUtils.dpToPx(18);
            recyclerView.setLayoutParams(params);
        }
    }
}
