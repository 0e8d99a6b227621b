/*
 * Shows a paged ranking list, fetched with a signed HTTP request, inside a pull-to-refresh list.
 * onCreate binds the views, sets up the list and its refresh listeners, then loads page 1. A
 * refresh resets pageNum to 1 and a load-more increments it, and both call initData. initData
 * builds the URL with a digest over the sorted parameters, fetches it asynchronously and merges
 * the parsed rows into allList, which holds every loaded page and is handed whole to the adapter.
 * Every network, failure and response path ends the refresh and load-more animations.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.AwardRankingAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.AwardRankingBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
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

@SuppressLint("WrongConstant")
public class AwardRankingActivity extends BaseAppActivity {

    @BindView(R.id.acwardRanking_rv)
    XCRecyclerView recyclerView;
    private AwardRankingAdapter awardRankingAdapter;
    /**
     * Created lazily on the first initData call and reused for later responses.
     */
    private Gson gson = null;
    @BindView(R.id.zw_liner)
    LinearLayout zwLiner;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * Page number the next request asks for; it starts at 1 and a refresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Rows from all pages loaded so far; it is cleared only when a page-1 response succeeds.
     */
    private List<AwardRankingBean.DataBean> allList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_ranking);
        // Binding must come before initView, because the bound view fields are null until this
        // call.
        ButterKnife.bind(this);

        initView();
        initData(pageNum);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        awardRankingAdapter = new AwardRankingAdapter(context);
        recyclerView.setAdapter(awardRankingAdapter);
        // Load-more starts disabled, so only pull-to-refresh reloads from this screen until it is
        // enabled.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                initData(pageNum);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageNum++;
                initData(pageNum);
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData(final int page) {

        if (gson == null) {
            gson = new Gson();
        }
        // With no network it shows a toast and stops both indicators so neither keeps spinning,
        // leaving allList untouched.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }

        // A one-element array lets the anonymous callback write the base URL back into this
        // method, because captured locals must be effectively final.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String parameter) {
                checkurl[0] = parameter;
            }
        }, UrlConstant.INVITETOP);

        // The page goes into the map before signing, so the digest covers it.
        MapUtil.putKeyValue(sortMap, new String[]{"page", "" + page});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "activity/inviteTop");
        // The base URL is a format template whose placeholder takes the digest; the page is then
        // appended as a plain query parameter, so page 2 adds "&page=2".
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5);
        checkurl[0] += "&page=" + page;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On failure the list keeps its current rows; only the indicators and loading
                // dialog are closed.
                e.printStackTrace();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                disPgsLoading();
            }

            @Override
            public void onResponse(String response) {
                try {
                    AwardRankingBean data = gson.fromJson(response, AwardRankingBean.class);
                    if (data.getCode() == 200) {
                        List<AwardRankingBean.DataBean> list = data.getData();
                        // Page 1 replaces the earlier rows, so a refresh never duplicates them,
                        // while later pages append.
                        if (page == 1) {
                            allList.clear();
                        }
                        allList.addAll(list);
                        // The empty view is hidden only once at least one row exists.
                        if (allList.size() > 0) {
                            zwLiner.setVisibility(View.GONE);
                        }
                        awardRankingAdapter.boundData(allList);

                    } else {
                        // A non-200 code shows the empty view but leaves the adapter's previous
                        // rows in place.
                        zwLiner.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Parse failures are only logged; the finally block still ends both indicators
                    // and the loading dialog.
                    e.printStackTrace();
                } finally {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    disPgsLoading();
                }
            }
        });
    }

    /**
     * 单击事件
     */
    @OnClick(R.id.rl_back)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
