/*
 * Loads the filter groups with getCategory and the book pages with getBookLibrary through
 * BookRoom2Presenter. Each group gets two tag rows, one above the list and one in the drawer;
 * setTags keeps them on the same choice, which is stored in sel and turned into request values by
 * value(). load records the page before sending, so the callbacks know whether to replace the list
 * or append to it, and they lower the page again when a later page comes back empty or fails.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookListAdpter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookRoomData;
import com.zaldevex.literature.bean.BookRoomLibraryBean;
import com.zaldevex.literature.bean.BookRoomSelect;
import com.zaldevex.literature.interfaceView.BookRoomView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.presenter.BookRoom2Presenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The book library: filter groups from the server (category, type, status, order) shown both above
 * the list and in the right drawer, and the filtered book list, paged by pull-to-refresh and load
 * more.
 */
public class BookRoomActivity extends BaseAppActivity implements BookRoomView, RecycleItemClickListener {
    @BindView(R.id.back_iv)
    TextView backIv;
    @BindView(R.id.iv_search)
    TextView ivSearch;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawerRigth)
    RelativeLayout drawerRigth;
    @BindView(R.id.tabLayout_leibie)
    TagFlowLayout tabLayoutLeibie;
    @BindView(R.id.tabLayout_mianfei)
    TagFlowLayout tabLayoutMianfei;
    @BindView(R.id.tabLayout_zishu)
    TagFlowLayout tabLayoutZishu;
    @BindView(R.id.tabLayout_gxsj)
    TagFlowLayout tabLayoutGxsj;
    @BindView(R.id.book_room_recycleView)
    XCRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.clearScreen)
    TextView clearScreen;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.zw_liner)
    LinearLayout zw_liner;
    @BindView(R.id.textBael)
    TextView textBael;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tagFlowLayout1)
    TagFlowLayout tagFlow1;
    @BindView(R.id.tagFlowLayout2)
    TagFlowLayout tagFlow2;
    @BindView(R.id.tagFlowLayout3)
    TagFlowLayout tagFlow3;
    @BindView(R.id.tagFlowLayout4)
    TagFlowLayout tagFlow4;
    @BindView(R.id.tagFlowAll)
    RelativeLayout tagFlowAll;
    @BindView(R.id.roomView)
    View roomView;
    @BindView(R.id.view11)
    View view11;
    private Unbinder bind;

    private BookRoom2Presenter presenter;
    /**
     * Passed on unchanged to the detail page when a book is tapped.
     */
    private String count_source;
    /**
     * Null until getCategorySuc; value() returns "" meanwhile, so early loads run without filters.
     */
    private List<BookRoomData> groups;
    // Selected option per group (category, type, status, order); -1 means no filter.
    private int[] sel = {-1, -1, -1, -1};
    /**
     * Page last requested; load-more asks for page + 1, and the callbacks roll it back when that
     * page brings nothing.
     */
    private int page = 1;
    private List<Book> books = new ArrayList<>();
    private BookListAdpter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_room);
        bind = ButterKnife.bind(this);
        count_source = getIntent().getStringExtra("count_source");
        presenter = new BookRoom2Presenter(this);
        adapter = new BookListAdpter(this, this, books);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh starts over at page 1 with the current filters.
                load(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                load(page + 1);
            }
        });
        showPgsLoading();
        // Both requests go out together; the first book load has no filters because the groups
        // have not arrived yet. Only the book callbacks dismiss the progress indicator.
        presenter.getCategory("");
        load(1);
    }

    /**
     * Sets the field before sending so the callbacks can read which page this is.
     */
    private void load(int page) {
        this.page = page;
        // Group 3's value goes in the fourth slot and group 2's in the fifth, so the groups are
        // not passed in list order; the other slots are fixed, apart from the page.
        presenter.getBookLibrary(value(0), value(1), "", value(3), value(2), "", "", "", "" + page, "");
    }

    private String value(int group) {
        // "" when the groups have not loaded, the server sent fewer groups than the index, or that
        // group has no choice.
        if (groups == null || groups.size() <= group || sel[group] < 0) {
            return "";
        }
        // The selected option's server id, e.g. sel[1] = 2 sends the id of option 2 in group 1.
        return groups.get(group).getSelect().get(sel[group]).getId();
    }

    @Override
    public void getCategorySuc(List<BookRoomData> list) {
        groups = list;
        TagFlowLayout[] top = {tagFlow1, tagFlow2, tagFlow3, tagFlow4};
        TagFlowLayout[] drawer = {tabLayoutLeibie, tabLayoutMianfei, tabLayoutZishu, tabLayoutGxsj};
        // Bounded by four rows and by the groups received: with three groups the fourth pair keeps
        // no adapter, and groups past the fourth get no rows.
        for (int i = 0; i < top.length && i < list.size(); i++) {
            // Top rows filter at once; the drawer copies are built second and wait for 完成.
            setTags(top[i], drawer[i], i, true);
            setTags(drawer[i], top[i], i, false);
        }
    }

    /**
     * A tag picked above the list filters at once; one picked in the drawer waits for 完成. Both
     * rows of a group show the same choice.
     */
    private void setTags(final TagFlowLayout flow, final TagFlowLayout twin, final int group, final boolean reload) {
        flow.setAdapter(new TagAdapter<BookRoomSelect>(groups.get(group).getSelect()) {
            @Override
            public View getView(FlowLayout parent, int position, BookRoomSelect select) {
                TextView tv = (TextView) LayoutInflater.from(BookRoomActivity.this).inflate(R.layout.book_room_tag, parent, false);
                tv.setText(select.getName());
                return tv;
            }
        });
        flow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // An empty selection clears the filter; otherwise the first position the set's
                // iterator returns is taken.
                sel[group] = selectPosSet.isEmpty() ? -1 : selectPosSet.iterator().next();
                // The twin row is redrawn with the same choice so the top row and the drawer
                // agree.
                twin.getAdapter().setSelectedList(sel[group]);
                if (reload) {
                    showPgsLoading();
                    // Filters change the result set, so loading starts over at page 1.
                    load(1);
                }
            }
        });
    }

    @Override
    public void getCategoryFul(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getBookLibrarySuc(List<BookRoomLibraryBean.DataBean> list) {
        finishLoad();
        // Page 1 replaces the list; later pages add to it.
        if (page == 1) {
            books.clear();
        }
        for (BookRoomLibraryBean.DataBean bean : list) {
            Book book = new Book();
            // The server's id is text; one that is not a whole number makes parseInt throw here.
            book.setArticleid(Integer.parseInt(bean.getArticleid()));
            book.setTitle(bean.getTitle());
            book.setImagefname(bean.getImagefname());
            book.setAuthor(bean.getAuthor());
            book.setWordtotal(bean.getWordtotal());
            book.setLastupdate(bean.getLastupdate());
            book.setBookMark(bean.getBookMark());
            books.add(book);
        }
        // An empty later page lowers the counter so load-more asks for it again, e.g. an empty
        // page 3 sets page back to 2 and the next load-more requests 3.
        if (list.isEmpty() && page > 1) {
            page--;
            ToastUtils.showSingleToast("没有更多了");
        }
        adapter.notifyDataSetChanged();
        zw_liner.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getBookLibraryFul(String msg) {
        finishLoad();
        // A failed first page empties the list and shows the empty view; a failed later page keeps
        // the rows and rolls the page back.
        if (page == 1) {
            books.clear();
            adapter.notifyDataSetChanged();
            zw_liner.setVisibility(View.VISIBLE);
        } else {
            page--;
        }
        ToastUtils.showSingleToast(msg);
    }

    /**
     * Both the refresh and the load-more animations are ended, since either may have started this
     * load.
     */
    private void finishLoad() {
        disPgsLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRecycleItemClick(Book book, String name) {
        goDetilsBookAll("" + book.getArticleid(), count_source);
    }

    @Override
    public void onTitleClick(List<Book> books, String title) {
    }

    @OnClick({R.id.back_iv, R.id.iv_search, R.id.clearScreen, R.id.complete, R.id.textBael})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.iv_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.textBael:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.clearScreen:
                // Clears the choices and every row's highlight but does not reload; 完成 or a tap on
                // a top tag loads with the cleared filters.
                sel = new int[]{-1, -1, -1, -1};
                if (groups != null) {
                    for (TagFlowLayout flow : new TagFlowLayout[]{tagFlow1, tagFlow2, tagFlow3, tagFlow4, tabLayoutLeibie, tabLayoutMianfei, tabLayoutZishu, tabLayoutGxsj}) {
                        // A row has no adapter before the groups arrive or when the server sent
                        // fewer than four groups.
                        if (flow.getAdapter() != null) {
                            flow.getAdapter().setSelectedList();
                        }
                    }
                }
                break;
            case R.id.complete:
                // Drawer choices already sit in sel, so closing the drawer and reloading page 1
                // applies them.
                drawerLayout.closeDrawer(GravityCompat.END);
                showPgsLoading();
                load(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
