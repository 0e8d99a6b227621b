/*
 * Shows a refreshable list of package books. onCreateView wires the list to the books field and
 * calls load, and pull-to-refresh calls load again. The executor answers through getPackMonthYear
 * or one of the failure callbacks. load is the hook that subclasses override to ask for another
 * package while keeping the list, the empty text and the click handling. countSource goes with
 * both the book request and the detail screen opened on a tap.
 */
package com.zaldevex.literature.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookListAdpter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.PackYearView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.model.PackYearMonthExecute;
import com.zaldevex.literature.model.PackYearMonthExecuteImpl;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Books of the monthly package (page 0 of MonthlyActivity); YearLyFragment shows the yearly one.
 */
public class MonthLyFragment extends Fragment implements PackYearView, RecycleItemClickListener {
    protected String countSource;
    protected PackYearMonthExecute packYearMonthExecute = new PackYearMonthExecuteImpl();
    private Context mContext;
    /**
     * The one list object the adapter is built with; answers refill it in place rather than
     * replacing it, so the adapter keeps the same reference.
     */
    private List<Book> books = new ArrayList<>();
    private BookListAdpter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyTv;

    public MonthLyFragment(String countSource) {
        this.countSource = countSource;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_rv);
        adapter = new BookListAdpter(mContext, this, books);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        emptyTv = (TextView) view.findViewById(R.id.list_empty);
        emptyTv.setText("暂无书籍");
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.list_refresh);
        // Only pull-to-refresh is offered; each load passes the same 0 argument, so there is no
        // next page to fetch.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                load();
            }
        });
        load();
        return view;
    }

    protected void load() {
        packYearMonthExecute.getPackMonth(this, 0, countSource);
    }

    @Override
    public void getPackMonthYear(List<Book> list, int section) {
        // The spinner is ended first, whether the answer came from pull-to-refresh or from the
        // first load.
        refreshLayout.finishRefresh();
        books.clear();
        books.addAll(list);
        adapter.notifyDataSetChanged();
        // Checked after the refill, so an empty answer clears the old books and shows the empty
        // text.
        emptyTv.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only getPackMonthYear fills the list; this callback is ignored.
     */
    @Override
    public void getPackYear(List<Book> list, int page) {
    }

    /**
     * Both ways of failing go through getFailure: the spinner stops, the message is toasted and
     * the books already shown stay.
     */
    @Override
    public void noData(String msg) {
        getFailure(msg);
    }

    @Override
    public void netError(String msg) {
        getFailure(msg);
    }

    @Override
    public void getFailure(String msg) {
        refreshLayout.finishRefresh();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getCneterBanner(BannerLink bannerLink) {
    }

    /**
     * The host must be a BaseAppActivity, because the context saved in onAttach is cast to it; the
     * article id becomes a string by concatenation.
     */
    @Override
    public void onRecycleItemClick(Book book, String name) {
        ((BaseAppActivity) mContext).goDetilsBookAll(book.getArticleid() + "", countSource);
    }

    @Override
    public void onTitleClick(List<Book> books, String title) {
    }
}
