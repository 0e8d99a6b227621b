/*
 * Lists the user's gained or given ticket records. The constructor maps the title to a ticket
 * type. When a user is logged in, onCreateView requests records by type, status and countSource.
 * getBookRoll installs an adapter labelled with the matching unit. getEmptyText and
 * getRecordStatus are the hooks that MySerenaSendFragment overrides to reuse the page for given
 * tickets.
 */
package com.zaldevex.literature.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookRollBean;
import com.zaldevex.literature.interfaceView.BookRollView;
import com.zaldevex.literature.presenter.BookRollPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * The "获取记录" page of MySerenaActivity: the logged-in user's gained tickets of the kind named by
 * title ("推荐票记录" for recommendation votes, otherwise 星钻), with the empty text when there are none.
 */
public class MySerenaGainFragment extends Fragment implements BookRollView {
    protected String title;
    private String countSource;
    private String type;
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView emptyTv;

    public MySerenaGainFragment(String title, String countSource) {
        this.title = title;
        this.countSource = countSource;
        // Any title other than "推荐票记录" counts as star tickets. For example, "推荐票记录" gives "rec"
        // and items labelled "张"; any other title gives "star" and "枚".
        this.type = "推荐票记录".equals(title) ? "rec" : "star";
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
        ((SmartRefreshLayout) view.findViewById(R.id.list_refresh)).setEnableLoadMore(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        emptyTv = (TextView) view.findViewById(R.id.list_empty);
        emptyTv.setText(getEmptyText());
        // Without a logged-in user nothing is requested and the empty text shows at once.
        if (ReaderApplication.user != null) {
            new BookRollPresenter(this).getVoteRecord(type, getRecordStatus(), countSource);
        } else {
            emptyTv.setVisibility(View.VISIBLE);
        }
        return view;
    }

    protected String getEmptyText() {
        // The title is appended to the prefix; for example, "推荐票记录" yields "暂无获取推荐票记录".
        return "暂无获取" + title;
    }

    /**
     * "0": the tickets gained.
     */
    protected String getRecordStatus() {
        return "0";
    }

    @Override
    public void getBookRoll(List<BookRollBean.DataBean> list) {
        // recyclerView is set only in onCreateView, so an answer that arrives before the view
        // exists is dropped.
        if (recyclerView == null) {
            return;
        }
        // Each answer builds a new adapter, so nothing carries over between answers; a null or
        // empty list shows the empty text.
        recyclerView.setAdapter(new BookRollAdapter(mContext, list, "rec".equals(type) ? "张" : "枚"));
        emptyTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Records arrive only through getBookRoll; this callback is ignored.
     */
    @Override
    public void getXsbByCode(List<BookRollBean.DataBean> list) {
    }
}
