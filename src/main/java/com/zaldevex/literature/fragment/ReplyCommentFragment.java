/*
 * Shows replies to the user's comments, one page at a time. load records the requested page and
 * asks ReplyCommentPresenter for it. getReplyCommentSuc replaces the list for page 1 and appends
 * for later pages. Error, or a reply that does not parse, steps the page back so the next
 * load-more asks for the same page again. page is the state these methods share. Without a
 * logged-in user no request goes out and a login prompt shows.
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
import com.zaldevex.literature.adapter.ReplyCommentAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ReplyCommentFragmentBean;
import com.zaldevex.literature.interfaceView.ReplyCommentView;
import com.zaldevex.literature.model.ReplyCommentPresenter;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The "评论回复" tab of MyInformationActivity: replies to the user's comments (message type "1"),
 * a page at a time.
 */
public class ReplyCommentFragment extends Fragment implements ReplyCommentView {
    private Context mContext;
    private ReplyCommentPresenter presenter = new ReplyCommentPresenter(this);
    private ReplyCommentAdapter adapter;
    /**
     * The same list is bound to the adapter in onCreateView and changed in place by every answer.
     */
    private List<ReplyCommentFragmentBean.DataBeanX.DataBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private TextView emptyTv;
    /**
     * The last page asked for; load sets it before the request, so the answer knows whether to
     * replace the list or append to it.
     */
    private int page = 1;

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
        adapter = new ReplyCommentAdapter(mContext);
        adapter.boundData(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        emptyTv = (TextView) view.findViewById(R.id.list_empty);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.list_refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                load(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the page after the last one requested; for example, 3 after page 2.
                load(page + 1);
            }
        });
        load(1);
        return view;
    }

    private void load(int page) {
        if (ReaderApplication.user == null) {
            finishLoad();
            emptyTv.setText("请先登录");
            emptyTv.setVisibility(View.VISIBLE);
            return;
        }
        // Left unchanged when no user is logged in, so the page count moves only with a real
        // request.
        this.page = page;
        presenter.getReplyComment("1", "" + page, "" + ReaderApplication.user.getUserid());
    }

    /**
     * json is the whole reply on success, otherwise the server's message (e.g. no more pages).
     */
    @Override
    public void getReplyCommentSuc(String json) {
        // The spinners stop before parsing, so they stop even when parsing throws.
        finishLoad();
        try {
            List<ReplyCommentFragmentBean.DataBeanX.DataBean> data = new Gson().fromJson(json, ReplyCommentFragmentBean.class).getData().getData();
            if (page == 1) {
                list.clear();
            }
            list.addAll(data);
        } catch (Exception e) {
            // Undoes the advance made by load. For example, a load-more from page 2 set page to 3;
            // a reply that is not a page of data puts it back to 2, and the next pull asks for 3
            // again. Page 1 stays 1.
            if (page > 1) {
                page--;
            }
            ToastUtils.showSingleToast(json);
        }
        adapter.notifyDataSetChanged();
        // Set on every answer because load may have replaced it with the login prompt.
        emptyTv.setText("暂无评论回复");
        emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void Error(String msg) {
        finishLoad();
        // Same rollback as for a reply that does not parse; the list already shown is kept.
        if (page > 1) {
            page--;
        }
        ToastUtils.showSingleToast(msg);
    }

    private void finishLoad() {
        // Both spinners are stopped because the caller may be either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
