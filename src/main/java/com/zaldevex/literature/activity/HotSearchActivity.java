/*
 * Shows the hot-search books in the shared simple-list layout, with load-more turned off. onCreate
 * builds the list around the books field, shows the progress indicator and asks
 * BookSearchExecuteImpl for the hot list, passing this activity as the callback. getListHot
 * refills the list and shows the empty text when nothing came back. Both error callbacks end the
 * progress and show a toast. Tapping a book opens its detail by article id.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SearchReultRecyclerViewAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.HotSearchView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.model.BookSearchExecuteImpl;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-search list of the search screen: recommended books, each opening its detail.
 */
public class HotSearchActivity extends BaseAppActivity implements HotSearchView, RecycleItemClickListener {
    /**
     * The adapter is given this same list instance, so results are copied into it rather than
     * replacing it.
     */
    private List<Book> books = new ArrayList<>();
    private SearchReultRecyclerViewAdapter adapter;
    private TextView emptyTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.list_title)).setText("热门搜索");
        findViewById(R.id.list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((SmartRefreshLayout) findViewById(R.id.list_refresh)).setEnableLoadMore(false);
        emptyTv = (TextView) findViewById(R.id.list_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_rv);
        adapter = new SearchReultRecyclerViewAdapter(books, this);
        adapter.setRecycleItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        showPgsLoading();
        // The reply comes back through the HotSearchView methods below, and each of them hides the
        // progress indicator shown just above.
        new BookSearchExecuteImpl().getHotList(this);
    }

    @Override
    public void getListHot(List<Book> list) {
        disPgsLoading();
        // clear followed by addAll keeps the instance the adapter reads from. A second reply
        // replaces the first rather than adding to it.
        books.clear();
        books.addAll(list);
        adapter.notifyDataSetChanged();
        emptyTv.setText("暂无热门搜索");
        // The empty text is visible only when the server returned no books.
        emptyTv.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void netError(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        // A failure is handled exactly like a network error: the progress is hidden and the
        // message is shown as a toast.
        netError(msg);
    }

    @Override
    public void onRecycleItemClick(Book book, String name) {
        // The numeric article id is turned into a string by adding an empty string.
        goDetilsBookAll(book.getArticleid() + "");
    }

    /**
     * Title clicks do nothing here.
     */
    @Override
    public void onTitleClick(List<Book> books, String title) {
    }
}
