/*
 * Shows one ranking list, selected by the type string given to the constructor; is_show is passed
 * on to the adapter. onCreateView builds the presenter and binds the views. It then asks for page
 * 1 with 10 entries, passing type both as a string and parsed to an int, together with
 * AppBean.RANDINGISWOMAN. The presenter answers through getBook, failure or netError. getBook
 * either fills the adapter or shows an empty-state image chosen by the ISWOMAN preference, and
 * item clicks go to the hosting BaseAppActivity.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.RankingRecyclerViewAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.interfaceView.IRankingView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.presenter.RankingPresneter;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.List;

/**
 * 排行榜的二级列表
 */
@SuppressLint("ValidFragment")
public class RankingFragment extends Fragment implements IRankingView, RecycleItemClickListener {

    /**
     * Root view; initView reads its children, so it is assigned before initView runs.
     */
    private View mView;
    private RankingRecyclerViewAdapter rankingRecyclerViewAdapter;
    private String type;
    private RecyclerView recycleview_ranking;
    private Context mContext;
    private TextView cartoonErrorTv;
    private ImageView cartoonError;
    private String is_show;

    /**
     * Leaves type and is_show null, which sends onCreateView down the empty-type branch so the
     * empty state is shown.
     */
    public RankingFragment() {
    }

    public RankingFragment(String type, String is_show) {
        this.type = type;
        this.is_show = is_show;
    }


    RankingPresneter rankingPresneter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.ranking_list_layou, container, false);
        // The presenter is created before initView and before any request, since the request below
        // goes through it.
        rankingPresneter = new RankingPresneter(this);
        initView();
        int page_no = 1;
        // A null or empty type sends no request and shows the empty state through getBook with a
        // null list; it also keeps parseInt from running on empty text.
        if (TextUtils.isEmpty(type)) {
            type = "";
            getBook(type, null);
            return mView;
        }
        // For example, type "3" gives ranking_type 3; text that is not a number throws
        // NumberFormatException here.
        int ranking_type = Integer.parseInt(type);
        rankingPresneter.getRanking(type, AppBean.RANDINGISWOMAN, page_no, 10, ranking_type);
        return mView;
    }

    private void initView() {
        cartoonErrorTv = mView.findViewById(R.id.cartoon_error_tv);
        cartoonError = mView.findViewById(R.id.cartoon_error);
        // Uses mContext, which onAttach sets because attach happens before the view is created.
        rankingRecyclerViewAdapter = new RankingRecyclerViewAdapter(mContext, this, is_show);
        recycleview_ranking = mView.findViewById(R.id.recycleview_ranking);
        //设置布局管理器为RecyclerView设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recycleview_ranking.getContext());
        //设置为一个线性布局方式，从上到下垂直显示
        recycleview_ranking.setLayoutManager(linearLayoutManager);
        //设置适配器，每次更新数据之后均需要刷新适配器，通知数据发生改变
        recycleview_ranking.setAdapter(rankingRecyclerViewAdapter);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getBook(String type, List<Book> list) {
        // A non-empty list shows the rows; an empty list and a null list both show the same empty
        // state.
        if (list != null) {
            if (list.size() > 0) {
                recycleview_ranking.setVisibility(View.VISIBLE);
                cartoonError.setVisibility(View.GONE);
                cartoonErrorTv.setVisibility(View.GONE);
                rankingRecyclerViewAdapter.setBookList(list);
                rankingRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                recycleview_ranking.setVisibility(View.GONE);
                cartoonError.setVisibility(View.VISIBLE);
                // Stored value "3" shows the cartoon error image with no text; any other value,
                // including the default "1", shows the no-information image and the text.
                if (SpUtil.getInstance().getString("ISWOMAN", "1").equals("3")) {
                    cartoonErrorTv.setVisibility(View.GONE);
                    cartoonError.setImageResource(R.mipmap.cartoon_error);
                } else {
                    cartoonErrorTv.setVisibility(View.VISIBLE);
                    cartoonError.setImageResource(R.mipmap.bg_noinformation);
                }


            }
        } else {
            recycleview_ranking.setVisibility(View.GONE);
            cartoonError.setVisibility(View.VISIBLE);
            if (SpUtil.getInstance().getString("ISWOMAN", "1").equals("3")) {
                cartoonErrorTv.setVisibility(View.GONE);
                cartoonError.setImageResource(R.mipmap.cartoon_error);
            } else {
                cartoonErrorTv.setVisibility(View.VISIBLE);
                cartoonError.setImageResource(R.mipmap.bg_noinformation);
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Reports the message as a toast and leaves the list and empty state unchanged.
     */
    @Override
    public void failure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);

    }

    /**
     * Casts the Context from onAttach, so the host activity must be a BaseAppActivity or this
     * throws ClassCastException.
     */
    @Override
    public void onRecycleItemClick(Book book, String description) {
        ((BaseAppActivity) mContext).goDetilsBookAll(book.getArticleid() + "");

    }

    @Override
    public void onTitleClick(List<Book> bookList, String classCode) {


    }
}
