/*
 * Lists the user's auto-subscribed books through SubExecuteImpl, which reports back via the
 * SubView callbacks. Swiping a row offers one cancel action; on success the list is fetched again.
 * Tapping a row opens the book's detail page.
 */
package com.zaldevex.literature.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SubSlideAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.SubView;
import com.zaldevex.literature.model.SubExecuteImpl;
import com.zaldevex.literature.swipe.SwipeMenu;
import com.zaldevex.literature.swipe.SwipeMenuCreator;
import com.zaldevex.literature.swipe.SwipeMenuItem;
import com.zaldevex.literature.swipe.SwipeMenuListView;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅：自动订阅的书籍（SubExecuteImpl）。左滑“取消订阅”取消该书的自动订阅，点击进入详情。
 */
public class AutoSubActivity extends BaseAppActivity implements SubView {
    /**
     * Shared with SubSlideAdapter, so it is refilled in place rather than replaced.
     */
    private final List<Book> bookList = new ArrayList<>();
    private final SubExecuteImpl subExecute = new SubExecuteImpl();
    private SubSlideAdapter adapter;
    private TextView emptyTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_sub);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyTv = (TextView) findViewById(R.id.auto_sub_empty);
        SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.auto_sub_list);
        adapter = new SubSlideAdapter(bookList, this);
        listView.setAdapter(adapter);
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row's swipe menu holds this one item, so the index passed to the click
                // listener is 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // 100dp converted to pixels for the current screen density.
                deleteItem.setWidth(ScreenUtils.dpToPxInt(100));
                deleteItem.setTitle("取消订阅");
                menu.addMenuItem(deleteItem);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The custom loading indicator pairs with disCustomLoading in the two delete
                // callbacks, apart from the progress indicator used for the list.
                showCustomLoading();
                // Needs a logged-in user, since ReaderApplication.user is used without a check;
                // position indexes bookList, which mirrors the rows shown.
                subExecute.delAuto("" + ReaderApplication.user.getUserid(), "" + bookList.get(position).getArticleid(), AutoSubActivity.this);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goDetilsBookAll("" + bookList.get(position).getArticleid());
            }
        });
        getData();
    }

    /**
     * Also needs ReaderApplication.user to be set; it runs from onCreate and again after each
     * successful cancel.
     */
    private void getData() {
        subExecute.getSubList("" + ReaderApplication.user.getUserid(), this);
    }

    @Override
    public void getSubList(List<Book> list) {
        disPgsLoading();
        bookList.clear();
        // The list passed in is copied into bookList, so later changes to it do not reach the
        // adapter.
        bookList.addAll(list);
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(bookList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * No subscriptions: the rows are cleared and the server's message replaces the empty view's
     * text.
     */
    @Override
    public void noSubList(String msg) {
        disPgsLoading();
        bookList.clear();
        adapter.notifyDataSetChanged();
        emptyTv.setText(msg);
        emptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteAutoSuccess(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
        // Refetches the list so the cancelled book disappears from it.
        getData();
    }

    @Override
    public void deleteAutoFailure(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }
}
