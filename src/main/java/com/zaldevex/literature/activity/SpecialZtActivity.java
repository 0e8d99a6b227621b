/*
 * Shows a two-section list selected by the "count_source" intent extra, with pull-to-refresh but
 * no load-more. onCreate binds views and requests data through SpecialZtPresenter.
 * getAuthorDateSuc sorts items by type into oneList and twoList. It then rebuilds the flat list
 * inside specialZtBean, putting a header item before each non-empty section, and attaches a new
 * adapter. The section lists persist across results and are emptied only by the refresh listener,
 * just before it requests again.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SpecialZtAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.bean.SpecialZtBean;
import com.zaldevex.literature.interfaceView.SpecialZtView;
import com.zaldevex.literature.model.SpecialZtPresenter;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialZtActivity extends BaseAppActivity implements SpecialZtView {


    @BindView(R.id.speciazt_rl_back)
    RelativeLayout speciaztRlBack;
    @BindView(R.id.speciazt_rv)
    RecyclerView speciaztRv;
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;
    private SpecialZtPresenter presenter;
    private String count_source;
    /**
     * Holds the flat list the adapter draws from; the same instance is reused and its list is
     * cleared on every result.
     */
    private SpecialZtBean specialZtBean;
    /**
     * Items of type "1" and of every other type; they accumulate across results until a refresh
     * clears them.
     */
    private List<SpecialZtBean.DataBean> oneList = new ArrayList<>();
    private List<SpecialZtBean.DataBean> twoList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_zt);
        ButterKnife.bind(this);
        // getStringExtra gives null when the extra is absent; the value is passed to the presenter
        // as is.
        count_source = getIntent().getStringExtra("count_source");
        specialZtBean = new SpecialZtBean();
        presenter = new SpecialZtPresenter(this);
        presenter.getSpecialData(count_source);
        //关闭加载更多
        swiperefreshlayout.setEnableLoadMore(false);
        swiperefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Both sections are emptied first, because getAuthorDateSuc appends to them rather
                // than replacing them.
                oneList.clear();
                twoList.clear();
                presenter.getSpecialData(count_source);
            }
        });
    }

    /**
     * Null or empty data still rebuilds the list from whatever the sections already hold. Example:
     * items typed "1", "2", "1" give [header 1, first, third, header 2, second]; an empty section
     * gets no header.
     */
    @Override
    public void getAuthorDateSuc(List<SpecialZtBean.DataBean> data) {
        disPgsLoading();
        if (specialZtBean.getAllData() != null) {
            specialZtBean.getAllData().clear();
        }
        if (data != null && data.size() > 0) {
            for (SpecialZtBean.DataBean bean : data) {
                // Anything other than exactly "1" falls into the second section.
                if (bean.getType().equals("1")) {
                    oneList.add(bean);
                } else {
                    twoList.add(bean);
                }
            }
        }
        if (oneList != null && oneList.size() > 0) {
            // A bare item that marks the start of a section only by its view type, 1 or 2.
            SpecialZtBean.DataBean oneBean = new SpecialZtBean.DataBean();
            oneBean.setViewType(1);
            specialZtBean.getAllData().add(oneBean);
            specialZtBean.getAllData().addAll(oneList);
        }
        if (twoList != null && twoList.size() > 0) {
            SpecialZtBean.DataBean twoBean = new SpecialZtBean.DataBean();
            twoBean.setViewType(2);
            specialZtBean.getAllData().add(twoBean);
            specialZtBean.getAllData().addAll(twoList);
        }
        // A new layout manager and adapter are created on every result instead of updating the
        // existing ones.
        speciaztRv.setLayoutManager(new LinearLayoutManager(this));
        SpecialZtAdapter specialZtAdapter = new SpecialZtAdapter(this, specialZtBean);
        speciaztRv.setAdapter(specialZtAdapter);
    }

    @Override
    public void getAuthorDateFul(String error) {
        disPgsLoading();
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showSingleToast(error);
        }
    }

    /**
     * Left empty; this screen builds its list only in getAuthorDateSuc.
     */
    @Override
    public void getSpecialDateSuc(List<SpecialMoreBean.DataBean> data) {

    }

    /**
     * The back button is the only click target and finishes the activity.
     */
    @OnClick(R.id.speciazt_rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.speciazt_rl_back:
                finish();
                break;
        }
    }
}
