/*
 * Shows the user's system notices as one list, always fetched as page "1". initData asks
 * ReplyCommentPresenter for message type "2", and getReplyCommentSuc replaces the list. The first
 * reply that parses also reports the notice count through ObservableManager. initData serves the
 * first view, pull-to-refresh and outside callers alike.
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
import com.zaldevex.literature.adapter.SysInformAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.SysInformFragmentBean;
import com.zaldevex.literature.interfaceView.ReplyCommentView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.model.ReplyCommentPresenter;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The "系统通知" tab of MyInformationActivity (message type "2"). The first load reports the
 * number of notices for the tab badge; initData reloads when the tab is opened.
 */
public class SysInformFragment extends Fragment implements ReplyCommentView {
    private Context mContext;
    private ReplyCommentPresenter presenter = new ReplyCommentPresenter(this);
    private SysInformAdapter adapter;
    private List<SysInformFragmentBean.DataBeanX.DataBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private TextView emptyTv;
    /**
     * Cleared only after a reply parses, so if the first answer fails, a later success still
     * reports the count.
     */
    private boolean firstLoad = true;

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
        adapter = new SysInformAdapter(mContext);
        adapter.boundData(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        emptyTv = (TextView) view.findViewById(R.id.list_empty);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.list_refresh);
        // Load-more is off because every request asks for page "1" and replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });
        initData();
        return view;
    }

    /**
     * Reloads the notices; before the page's view exists there is nothing to fill.
     */
    public void initData() {
        if (adapter == null) {
            return;
        }
        if (ReaderApplication.user == null) {
            // Ends a pull-to-refresh that started while logged out.
            refreshLayout.finishRefresh();
            emptyTv.setText("请先登录");
            emptyTv.setVisibility(View.VISIBLE);
            return;
        }
        presenter.getReplyComment("2", "1", "" + ReaderApplication.user.getUserid());
    }

    @Override
    public void getReplyCommentSuc(String json) {
        refreshLayout.finishRefresh();
        try {
            List<SysInformFragmentBean.DataBeanX.DataBean> data = new Gson().fromJson(json, SysInformFragmentBean.class).getData().getData();
            // Replacing rather than appending keeps repeated reloads from duplicating notices.
            list.clear();
            list.addAll(data);
            if (firstLoad) {
                firstLoad = false;
                // Sent under the keys "MyInformationActivity" and "SysInformFragment", with the
                // count as a string: for example, 3 notices send "3" and none send an empty
                // string.
                ObservableManager.newInstance().notify("MyInformationActivity", "SysInformFragment", list.size() == 0 ? "" : "" + list.size());
            }
        } catch (Exception e) {
            // A reply that does not parse as notices is shown as a toast; the list and firstLoad
            // stay as they were.
            ToastUtils.showSingleToast(json);
        }
        adapter.notifyDataSetChanged();
        // Set after every answer because initData may have put the login prompt there.
        emptyTv.setText("暂无系统通知");
        emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void Error(String msg) {
        // On a request error the list shown is kept and firstLoad is left untouched.
        refreshLayout.finishRefresh();
        ToastUtils.showSingleToast(msg);
    }
}
