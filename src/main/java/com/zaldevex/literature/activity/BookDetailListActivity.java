/*
 * Shows one section of books as a paged list with pull-to-refresh and load-more. onCreate picks
 * the section number from the intent's position and titleName extras, requests the first page and
 * then builds the views. The presenter answers through getListByPageSuc, getListByPageFul or
 * Error. Pag is shared between the listeners and those callbacks: load-more raises it before the
 * request, failures lower it again, and refresh resets it to 1. Item clicks open the book's detail
 * with a string chosen by the section.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookListAdpter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.BookDetailListView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.presenter.BookDetailListPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BookDetailListActivity extends BaseAppActivity implements RecycleItemClickListener, BookDetailListView {

  List<Book> mBookList = new ArrayList<>();

  private BookListAdpter mBookListAdpter;

  private XCRecyclerView mBookRecycleView;

  private SmartRefreshLayout refreshLayout;


  TextView backBtn;
  TextView titleTv;
  int sectional;
  int Pag = 1;
  String titleName;
  private BookDetailListPresenter bookDetailListPresenter;

  private int position;


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.book_detail_list_layou);

    Intent intent = getIntent();
    // 5 stands for no position given. Positions 3, 0 and 1 map to sections 8, 10 and 9; any other
    // value leaves sectional at 0 unless a title below sets it.
    position = intent.getIntExtra("position", 5);
    if (position != 5) {
      if (position == 3) {
        sectional = 8;
      } else {
        if (position == 0) {
          sectional = 10;
        } else if (position == 1) {
          sectional = 9;
        }
      }

    }

    titleName = intent.getStringExtra("titleName");

    // The title checks run after the position mapping, so a matching title overrides it; for
    // example position 0 with this title gives section 2, not 10. Each matched title except the
    // last also logs an analytics event.
    if ("主编推荐".equals(titleName)) {
      MobclickAgent.onEvent(getApplicationContext(), "jingxuan_dashen_more");
      sectional = 2;
    } else if ("畅销精品".equals(titleName)) {
      MobclickAgent.onEvent(getApplicationContext(), "jingxuan_hotbook_recommend_more");
      sectional = 3;
    } else if ("热销新书".equals(titleName)) {
      MobclickAgent.onEvent(getApplicationContext(), "bestchoice_newbooks_more");
      sectional = 12;
    } else if ("完本推荐".equals(titleName)) {
      MobclickAgent.onEvent(getApplicationContext(), "bestchoice_finishedrecommend_more");
      sectional = 11;
    } else if ("午夜专区".equals(titleName)) {
      sectional = 15;
    }


    bookDetailListPresenter = new BookDetailListPresenter(this);

    // getListByPageSuc uses refreshLayout and mBookListAdpter without null checks, so its response
    // must not be delivered before initView returns.
    bookDetailListPresenter.getListBySectionByPage(sectional, Pag);

    initView();
  }

  private void initView() {
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
    backBtn = (TextView) findViewById(R.id.back_btn);
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    titleTv = (TextView) findViewById(R.id.title_name);
    titleTv.setText(titleName);

    mBookListAdpter = new BookListAdpter(this, this, mBookList);
    mBookRecycleView = (XCRecyclerView) this.findViewById(R.id.book_list_recycleView);
    mBookRecycleView.setLayoutManager(new LinearLayoutManager(mBookRecycleView.getContext()));
    mBookRecycleView.setAdapter(mBookListAdpter);


    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        Pag = 1;
        bookDetailListPresenter.getListBySectionByPage(sectional, Pag);
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

        // Pag advances before the response arrives. A failed request steps it back.
        Pag++;
        bookDetailListPresenter.getListBySectionByPage(sectional, Pag);

      }
    });
  }

  @Override
  public void onTitleClick(List<Book> groupDate, String name) {

  }

  @Override
  public void onRecycleItemClick(Book bean, String name) {
    // A section not listed here, such as 0, passes an empty string.
    String desc = "";
    if (sectional == 15) {
      desc = "bestchoice_midnightsection_more_detail";
    } else if (sectional == 2) {
      desc = "bestchoicebiggodmore_godetail";
    } else if (sectional == 12) {
      desc = "bestchoicenewbooksendmore_godetail";
    } else if (sectional == 3) {
      desc = "bestchoicehotbookmore_godetail";
    } else if (sectional == 11) {
      desc = "bestchoicefinishrecommend_godetail";
    } else if (sectional == 8) {
      desc = "bestchoicefinishedbook_godetail";
    } else if (sectional == 9) {
      desc = "bestchoiceonlysubmit_godetail";
    } else if (sectional == 10) {
      desc = "bestchoicedaysrecommend_godetail";
    }
    // Appending an empty string turns the article id into the String the method takes.
    goDetilsBookAll(bean.getArticleid() + "", desc);
  }

  @Override
  public void Error(String desc) {
    // Pag never drops below 1. Example: a load-more from 2 to 3 fails, Pag returns to 2, and the
    // next load-more asks for 3 again.
    if (Pag > 1) {
      Pag--;
    }
    // Unlike the success path, the failure paths tolerate refreshLayout not being set yet.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
    disPgsLoading();
  }


  @Override
  public void getListByPageFul(String message) {
    ToastUtils.showSingleToast(message);
    if (Pag > 1) {
      Pag--;
    }
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
    disPgsLoading();
  }

  @Override
  public void getListByPageSuc(List<Book> bookList) {
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    disPgsLoading();
    // Page 1 replaces the list and later pages append; an empty later page leaves the list as it
    // was while Pag stays advanced.
    if (Pag == 1) {
      mBookList.clear();
      mBookList.addAll(bookList);
      mBookListAdpter.boundData(mBookList);
    } else {
      mBookList.addAll(bookList);
      mBookListAdpter.boundData(mBookList);
    }
  }
}
