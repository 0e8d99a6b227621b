/*
 * Shows a paged list for the "type" intent extra, with pull-to-refresh and load-more. page is the
 * page to request and prevPage its value before the last change. Both listeners update them and
 * call initData, which asks SpecialZtPresenter for that page. getSpecialDateSuc replaces allList
 * on page 1, appends on later pages and rebinds the adapter. getAuthorDateFul rolls page back.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SpecialZtMoreAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.bean.SpecialZtBean;
import com.zaldevex.literature.interfaceView.SpecialZtView;
import com.zaldevex.literature.model.SpecialZtPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialZtMoreActivity extends BaseAppActivity implements SpecialZtView {


    @BindView(R.id.speciazt_rl_back)
    RelativeLayout speciaztRlBack;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.specialZtMore_lv)
    XCRecyclerView recyclerView;
    private SpecialZtPresenter presenter;
    private String type;
    /**
     * page starts at 1; prevPage exists only so a failed request can restore it.
     */
    private int page = 1;
    private int prevPage = 1;
    private SpecialZtMoreAdapter specialZtMoreAdapter;
    /**
     * Created on the first result and then reused; holds every page loaded since the last page 1.
     */
    private List<SpecialMoreBean.DataBean> allList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_zt_more);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        presenter = new SpecialZtPresenter(this);
        // initView runs first so the adapter exists before any result can arrive.
        initView();
        initData();
    }

    private void initData() {
        presenter.getSpecialMoreData(type,String.valueOf(page));
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        specialZtMoreAdapter = new SpecialZtMoreAdapter(this);
        recyclerView.setAdapter(specialZtMoreAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and remembers the old page. Example: while on page 3,
                // prevPage becomes 3 and page 1; a success then replaces the list.
                prevPage = page;
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the next page: from page 2, prevPage becomes 2 and page 3.
                prevPage = page;
                page += 1;
                initData();
            }
        });
    }

    @OnClick(R.id.speciazt_rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.speciazt_rl_back:
                finish();
                break;
        }
    }

    /**
     * Left empty; this screen handles its list only in getSpecialDateSuc.
     */
    @Override
    public void getAuthorDateSuc(List<SpecialZtBean.DataBean> data) {

    }

    @Override
    public void getAuthorDateFul(String error) {
        // Every error stops the refresh and load-more indicators and is toasted. The page goes
        // back to its value before the request, so a failed load-more asks for the same page
        // again and a failed refresh keeps counting from the pages still shown.
        page = prevPage;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void getSpecialDateSuc(List<SpecialMoreBean.DataBean> data) {
        if (allList == null) {
            allList = new ArrayList<>();
        }
        // Page 1 replaces the list, so a refresh drops older pages. A later page with no items
        // leaves the list as it was, though the indicators still stop.
        if (page == 1) {
            allList.clear();
            allList.addAll(data);
        } else if (data.size() != 0) {
            allList.addAll(data);
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
        // The whole accumulated list is handed to the adapter each time, not just the new page.
        specialZtMoreAdapter.boundData(allList);
    }
}
