/*
 * Shows the user's invitation rewards as a paged list with pull-to-refresh and load-more, plus a
 * header with a total and a reward count. onCreate binds the views, wires the list and gestures in
 * initView, then loads page 1. initData signs and sends a GET for one page. The results are merged
 * into allList, the adapter receives the whole list, and page 1 also resets the list and fills the
 * header. The listeners and callbacks share pageNum: refresh sets it to 1, load-more increments
 * it, and a failed load-more rolls it back.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.InviteDetailAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.InviteDetailBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class InviteDetailActivity extends BaseAppActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.inviteShouru)
    TextView inviteShouru;
    @BindView(R.id.inviteShouruMsg)
    TextView inviteShouruMsg;
    @BindView(R.id.inviteDetail_lrv)
    XCRecyclerView recyclerView;
    @BindView(R.id.zw_liner)
    LinearLayout zwLiner;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Created on first use in initData.
     */
    private Gson gson = null;
    private int pageNum = 1;
    /**
     * Holds every page loaded so far; the adapter is always handed this whole list, not just the
     * newest page.
     */
    private List<InviteDetailBean.DataBean.ListBean> allList = new ArrayList<>();
    private InviteDetailAdapter inviteDetailAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail);
        ButterKnife.bind(this);

        initView();
        initData(pageNum);

    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        inviteDetailAdapter = new InviteDetailAdapter(context);
        recyclerView.setAdapter(inviteDetailAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page 1 response clears allList, so a refresh replaces the rows instead of
                // appending to them.
                pageNum = 1;
                initData(pageNum);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. For example, going from 2 to 3 and then failing
                // puts pageNum back to 2. If a refresh reset it to 1 while page 3 was still in
                // flight, the equality check leaves it at 1.
                pageNum += 1;
                initData(pageNum);
            }
        });
    }

    private void initData(final int page) {
        if (gson == null) gson = new Gson();
        final String userId = "" + ReaderApplication.user.getUserid();

        // With no network, only a toast is shown and no request is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
        } else {
            final String[] checkurl = {""};
            // The lambda stores the URL template into the one-element array, which is then
            // formatted with the signature.
            Map sortMap = MapUtil.getSortMap((String url) -> checkurl[0] = url,UrlConstant.INVITEDETAIL);
            MapUtil.putKeyValue(sortMap, "userid" , userId , "page" , page + "");
            // sign the sorted parameters and fill the signature into the url template
            String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "activity/inviteDetail");
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5);
            // userid and page are appended unsigned after the signed template, matching the keys
            // placed in the map.
            checkurl[0] = checkurl[0] + "&userid=" + userId + "&page=" + page;
            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A failed load-more gives back its page number so the next attempt asks for it again.
                    if (page > 1 && pageNum == page) pageNum = page - 1;
                    // Both finish calls run because the same callback serves the first load,
                    // refresh and load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    disPgsLoading();
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(String response) {
                    try {
                        InviteDetailBean bean = gson.fromJson(response, InviteDetailBean.class);
                        if (bean.getCode() == 200) {
                            List<InviteDetailBean.DataBean.ListBean> list = bean.getData().getList();
                            // For example, a 10-item page 1 followed by a 5-item page 2 leaves 15
                            // rows; another page 1 starts again from its own items.
                            if(page == 1) allList.clear();
                            allList.addAll(list);
                            // The placeholder shows whenever allList ends up empty.
                            zwLiner.setVisibility(allList.size() > 0 ? View.GONE : View.VISIBLE);
                            inviteDetailAdapter.boundData(allList);
                            // The header totals come only from page 1 responses.
                            if (page == 1) {
                                initDataView(bean);
                            }
                        }else {
                            // A non-200 reply shows the placeholder only when nothing is loaded,
                            // so rows already on screen stay visible.
                            if(allList.size()<1) zwLiner.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        disPgsLoading();
                    }
                }
            });
        }
    }

    private void initDataView(InviteDetailBean bean) {
        inviteShouru.setText(bean.getData().getAll());
        // The count is shown with a fixed text suffix.
        inviteShouruMsg.setText(bean.getData().getCount() + "份奖励");
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
