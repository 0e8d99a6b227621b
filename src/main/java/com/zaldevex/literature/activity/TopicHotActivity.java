/*
 * Shows a paged list of hot topics in a RecyclerView inside a SmartRefreshLayout. Pulling down
 * reloads page 1 and pulling up asks for the next page. load records the requested page before
 * calling TopicHotPresenter, which answers through getTopicHotSuc or one of the error callbacks.
 * The topics list is shared with TopHotAdapter, so the callbacks change it in place and then
 * notify the adapter. page and prevPage together let a failed request roll the page number back.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.TopHotAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.TopicHotBean;
import com.zaldevex.literature.interfaceView.TopicHotView;
import com.zaldevex.literature.model.TopicHotPresenter;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot topics of the task center, a page at a time by pull-to-refresh and load more.
 */
public class TopicHotActivity extends BaseAppActivity implements TopicHotView {
    private TopicHotPresenter presenter;
    private TopHotAdapter adapter;
    /**
     * Handed to the adapter once and never replaced, so it must be modified in place for the
     * adapter to see the changes.
     */
    private List<TopicHotBean.DataBean> topics = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private TextView emptyTv;
    /**
     * The page last requested, starting at 1; a load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * The page before the latest request, which Error restores.
     */
    private int prevPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.list_title)).setText("热门话题");
        findViewById(R.id.list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyTv = (TextView) findViewById(R.id.list_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_rv);
        adapter = new TopHotAdapter(this);
        adapter.boundData(topics);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.list_refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                load(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                load(page + 1);
            }
        });
        presenter = new TopicHotPresenter(this);
        showPgsLoading();
        load(1);
    }

    private void load(int page) {
        // Saved before being overwritten so a failure can return to it. Example: on page 3, a
        // load-more sets prevPage to 3 and page to 4.
        prevPage = this.page;
        this.page = page;
        presenter.getTopicHotData(page);
    }

    @Override
    public void getTopicHotSuc(TopicHotBean bean) {
        finishLoad();
        // A result for page 1 replaces the list; later pages are appended to it.
        if (page == 1) {
            topics.clear();
        }
        if (bean.getData() == null || bean.getData().isEmpty()) {
            // An empty later page steps page back by one, so the next load-more asks for that page
            // again. An empty page 1 just leaves the list empty and shows the empty text.
            if (page > 1) {
                page--;
                ToastUtils.showSingleToast("没有更多了");
            }
        } else {
            topics.addAll(bean.getData());
        }
        adapter.notifyDataSetChanged();
        emptyTv.setText("暂无话题");
        emptyTv.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getTopicHotFul(String msg) {
        Error(msg);
    }

    @Override
    public void Error(String msg) {
        finishLoad();
        // Rolls back to the page before the failed request; a failed request for page 4 leaves
        // page at 3.
        page = prevPage;
        ToastUtils.showSingleToast(msg);
    }

    private void finishLoad() {
        // Both refresh and load-more are finished because either one may be in progress.
        disPgsLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
