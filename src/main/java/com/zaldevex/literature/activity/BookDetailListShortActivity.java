/*
 * Shows a paged list of short-story books with pull-to-refresh and load-more, and finishes through
 * onClick when the back button is pressed. onCreate creates the presenter and requests page 1
 * before building the views. The presenter answers through getShortBookSuc, getShortBookFul or
 * Error. Pag is shared the same way as in the section list: refresh resets it to 1, load-more
 * raises it and failures lower it again. Every request and item click uses one fixed tag string.
 */
package com.zaldevex.literature.activity;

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
import com.zaldevex.literature.interfaceView.BookDetailListShortView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.presenter.BookDetailListShortPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BookDetailListShortActivity extends BaseAppActivity implements View.OnClickListener, RecycleItemClickListener, BookDetailListShortView {

  List<Book> mBookList = new ArrayList<>();

  private BookListAdpter mBookListAdpter;

  private XCRecyclerView mBookRecycleView;

  private SmartRefreshLayout refreshLayout;


  TextView backBtn;
  TextView titleTv;
  int Pag = 1;
  String titleName;

  private BookDetailListShortPresenter bookDetailListShortPresenter;


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.book_detail_list_layou);

    bookDetailListShortPresenter = new BookDetailListShortPresenter(this);

    titleName = getIntent().getStringExtra("titleName");
    // The intent's title is overwritten at once, so the header always shows this fixed text
    // whatever the caller passes.
    titleName = "畅销新书";

    // getShortBookSuc touches refreshLayout and mBookListAdpter unguarded, so the response must
    // not be delivered before initView returns.
    bookDetailListShortPresenter.getShortBook(Pag, "bestchoice_shortstory");

    initView();
  }

  private void initView() {
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
    backBtn = (TextView) findViewById(R.id.back_btn);
    // The back button is the only view given this listener, which is why onClick finishes without
    // checking the id.
    backBtn.setOnClickListener(this);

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
        bookDetailListShortPresenter.getShortBook(Pag, "bestchoice_shortstory");
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

        // Pag advances before the response arrives. A failed request steps it back.
        Pag++;
        bookDetailListShortPresenter.getShortBook(Pag, "bestchoice_shortstory");

      }
    });
  }

  @Override
  public void onTitleClick(List<Book> groupDate, String name) {

  }

  @Override
  public void onClick(View v) {
    finish();
  }

  @Override
  public void onRecycleItemClick(Book bean, String name) {
    goDetilsBookAll(bean.getArticleid() + "", "bestchoice_shortstory_bookdetail");
  }

  @Override
  public void getShortBookSuc(List<Book> bookList) {
    refreshLayout.finishLoadMore();
    refreshLayout.finishRefresh();
    disPgsLoading();

    // Page 1 replaces the list and later pages append, so an empty later page leaves it unchanged
    // with Pag advanced.
    if (Pag == 1) {
      mBookList.clear();
      mBookList.addAll(bookList);
      mBookListAdpter.boundData(mBookList);
    } else {
      mBookList.addAll(bookList);
      mBookListAdpter.boundData(mBookList);
    }
  }

  /**
   * On failure no message is shown. The method stops the indicators and the progress dialog,
   * and steps a failed later page back so it is requested again.
   */
  @Override
  public void getShortBookFul(String message) {
    if (Pag > 1) Pag--;
    refreshLayout.finishLoadMore();
    refreshLayout.finishRefresh();
    disPgsLoading();
  }

  @Override
  public void Error(String desc) {
    // Pag stays at 1 when page 1 fails, so a retried refresh asks for page 1 again.
    if (Pag > 1) Pag--;
    refreshLayout.finishLoadMore();
    refreshLayout.finishRefresh();
    disPgsLoading();
  }
}
