/*
 * Lists the user's used or expired book vouchers. onCreateView builds the list and, when a user is
 * logged in, asks BookRollPresenter for vouchers with status "1", passing this fragment as its
 * view. getBookRoll later installs an adapter and toggles the empty text. Without a logged-in user
 * no request is made and the empty text shows at once.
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
 * The user's used or expired book vouchers, greyed (page 1 of BookRollActivity).
 */
public class BookRollYetFragment extends Fragment implements BookRollView {
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView emptyTv;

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
        emptyTv.setText("您还没有已使用的书券");
        if (ReaderApplication.user != null) {
            new BookRollPresenter(this).getBookRoll("1");
        } else {
            emptyTv.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void getBookRoll(List<BookRollBean.DataBean> list) {
        // recyclerView is set only in onCreateView, so an answer that arrives before the view
        // exists is dropped.
        if (recyclerView == null) {
            return;
        }
        // Each answer replaces the adapter whole, so nothing is kept between answers; a null or
        // empty list shows the empty text.
        recyclerView.setAdapter(new BookRollAdapter(mContext, list, false));
        emptyTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only getBookRoll updates this page; this callback is ignored.
     */
    @Override
    public void getXsbByCode(List<BookRollBean.DataBean> list) {
    }
}
