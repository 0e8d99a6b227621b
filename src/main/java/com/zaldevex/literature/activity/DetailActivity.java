/*
 * Fetches the book, its comments and its recommendations through BookDetailPresenter in parallel.
 * Each callback stores its part and calls bindItems, which rebuilds the rows once the book is
 * known, so they may arrive in any order. The activity is registered as the "DetailActivity"
 * observer from onCreate until onDestroy, and function() handles the messages other screens send
 * to that key. The shelf button flips book's is_collect through collectSuc.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookDetialAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.DetailItem;
import com.zaldevex.literature.bean.DialogCommentBean;
import com.zaldevex.literature.dialogView.DialogReCommendView;
import com.zaldevex.literature.dialogView.DialogStarView;
import com.zaldevex.literature.interfaceView.IBookDetailView;
import com.zaldevex.literature.listeners.JumpToReadListener;
import com.zaldevex.literature.listeners.RewardClickListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.BookDetailPresenter;
import com.zaldevex.literature.uiview.DialogRewardView;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Book detail: the book's header, then BookDetialAdapter's rows (intro, comments, books
 * recommended with it), and the shelf / read buttons. Other screens reach it through the
 * "DetailActivity" observer key.
 */
public class DetailActivity extends BaseAppActivity implements IBookDetailView, JumpToReadListener, RewardClickListener, Function {
    @BindView(R.id.detail_back)
    TextView detailBack;
    @BindView(R.id.detail_share)
    TextView detailShare;
    @BindView(R.id.detail_cover)
    ImageView detailCover;
    @BindView(R.id.detail_book_name)
    TextView detailBookName;
    @BindView(R.id.detail_author)
    TextView detailAuthor;
    @BindView(R.id.detail_info)
    TextView detailInfo;
    @BindView(R.id.detail_grade)
    TextView detailGrade;
    @BindView(R.id.detail_rv)
    RecyclerView detailRv;
    @BindView(R.id.detail_add_shelf)
    TextView detailAddShelf;
    @BindView(R.id.detail_read)
    TextView detailRead;
    private Unbinder bind;

    /**
     * From the "articleid" extra, or from the serialized Book when that extra is empty.
     */
    private String articleid;
    private String count_source;
    /**
     * "ReadActivity" makes the read button just close this page.
     */
    private String flag;
    private Book book;
    // The comment sub-adapter keeps the first list it gets, so reloads refill this same list.
    private List<CommentList> comments = new ArrayList<>();
    /**
     * Null until the comments arrive; bindItems adds the comment row only after that.
     */
    private String postsCount;
    /**
     * Null until loaded; an empty list also leaves the recommendation row out.
     */
    private List<Book> recommends;
    private BookDetialAdapter adapter;
    private BookDetailPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        bind = ButterKnife.bind(this);
        // Registered before any request, so messages sent while loading arrive; function() checks
        // that book is loaded before using it.
        ObservableManager.newInstance().registerObserver("DetailActivity", this);
        articleid = getIntent().getStringExtra("articleid");
        // The center banner sends the Book itself instead of its id.
        if (TextUtils.isEmpty(articleid) && getIntent().getSerializableExtra("book") != null) {
            articleid = "" + ((Book) getIntent().getSerializableExtra("book")).getArticleid();
        }
        count_source = getIntent().getStringExtra("count_source");
        flag = getIntent().getStringExtra("flag");

        // Starts with no rows; bindItems supplies them once the book arrives.
        adapter = new BookDetialAdapter(new ArrayList<DetailItem>(), this);
        adapter.setBookId(articleid);
        adapter.setJumpToReadListener(this);
        adapter.setRewardClickListener(this);
        detailRv.setNestedScrollingEnabled(false);
        detailRv.setLayoutManager(new LinearLayoutManager(this));
        detailRv.setAdapter(adapter);

        presenter = new BookDetailPresenter(this);
        // The progress indicator is dismissed by getBookDetailSuc or failure; the comment and
        // recommendation callbacks leave it alone.
        showPgsLoading();
        presenter.getBookDetail(articleid);
        presenter.getCommentList(articleid);
        presenter.getRecommend(articleid);
    }

    @Override
    public void getBookDetailSuc(Book book) {
        disPgsLoading();
        this.book = book;
        detailBookName.setText(book.getTitle());
        detailAuthor.setText(book.getAuthor());
        // finishflag "1" shows 完结 and anything else 连载中, e.g. "玄幻 | 120000字 | 连载中".
        detailInfo.setText(book.getSortTitle() + " | " + book.getWordtotal() + "字 | " + ("1".equals(book.finishflag) ? "完结" : "连载中"));
        detailGrade.setText("评分 " + book.getGrade() + "（" + book.getGradenum() + "人）");
        PicassoUtil.setPiscassoLoadImage(this, book.getImagefname(), R.mipmap.zw_icon, detailCover);
        adapter.setIsGrade(book.getIs_grade());
        setShelfText();
        // Comments or recommendations that came in before the book were held back by bindItems and
        // are shown now.
        bindItems();
    }

    @Override
    public void getCommentListSuc(DialogCommentBean.DataBean data) {
        comments.clear();
        // A null comment list leaves the comments empty while the row still shows once postsCount
        // is set.
        if (data.getCommentList() != null) {
            comments.addAll(data.getCommentList());
        }
        postsCount = data.getPostsCount();
        bindItems();
    }

    @Override
    public void getRecommendSuc(List<Book> list) {
        recommends = list;
        bindItems();
    }

    /**
     * Rows in the adapter's order: intro once the book is here, comments once loaded, and the
     * recommendations when there are any.
     */
    private void bindItems() {
        // Parts that arrive before the book are kept in the fields and shown on the next call.
        if (book == null) {
            return;
        }
        List<DetailItem> items = new ArrayList<>();
        // The intro row comes first; with comments loaded and no recommendations the rows are
        // types 0 and 1.
        items.add(item(0));
        if (postsCount != null) {
            adapter.setTotalComment(postsCount);
            items.add(item(1));
        }
        if (recommends != null && recommends.size() > 0) {
            items.add(item(2));
        }
        // A null channel is passed as "".
        adapter.boundData(items, book.getBookChannel() == null ? "" : book.getBookChannel());
    }

    /**
     * Every row gets the same book, comment list and recommendations; the type picks which one the
     * adapter shows.
     */
    private DetailItem item(int type) {
        DetailItem item = new DetailItem();
        item.type = type;
        item.book_intor = book;
        item.commentList = comments;
        item.recommandList = recommends;
        return item;
    }

    private void setShelfText() {
        detailAddShelf.setText("1".equals(book.getIs_collect()) ? "移出书架" : "加入书架");
    }

    @Override
    public void collectSuc(String msg, boolean isCollect) {
        ToastUtils.showSingleToast(msg);
        // The shelf state is set locally from the result rather than fetched again, and the shelf
        // screen is told to refresh through its observer key.
        book.setIs_collect(isCollect ? "1" : "0");
        setShelfText();
        ObservableManager.newInstance().notify("BookShelfFragment", "refreshCollect");
    }

    @Override
    public void failure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    /**
     * The chapter row opens the catalog.
     */
    @Override
    public void jumpToRead() {
        Intent intent = new Intent(this, CatologActivity.class);
        intent.putExtra("bookid", articleid);
        // "2" only when the book has loaded with type 2; before it loads the catalog opens as type
        // "1".
        intent.putExtra("booktype", book != null && book.getBookType() == 2 ? "2" : "1");
        startActivity(intent);
    }

    @Override
    public void addPaArticlerate() {
        // Guests go to login instead of the dialog; the same check guards voting and rewards.
        if (ReaderApplication.user == null) {
            goLoginAll();
            return;
        }
        DialogReCommendView dialog = new DialogReCommendView(this, "reCommend");
        dialog.setRewardData(articleid);
        dialog.showPop();
    }

    @Override
    public void voteMonth() {
        if (ReaderApplication.user == null) {
            goLoginAll();
            return;
        }
        DialogStarView dialog = new DialogStarView(this, "start");
        dialog.setRewardData(articleid);
        dialog.showPop();
    }

    @Override
    public void rewardClick() {
        if (ReaderApplication.user == null) {
            goLoginAll();
            return;
        }
        DialogRewardView dialog = new DialogRewardView(this);
        dialog.setRewardData(articleid);
        dialog.showPop();
    }

    @OnClick({R.id.detail_back, R.id.detail_share, R.id.detail_add_shelf, R.id.detail_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_share:
                // Sharing needs the cover and title, so it does nothing until the book has loaded.
                if (book == null) {
                    return;
                }
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("bookId", articleid);
                intent.putExtra("bookImg", book.getImagefname());
                intent.putExtra("bookTitle", book.getTitle());
                startActivity(intent);
                break;
            case R.id.detail_add_shelf:
                if (ReaderApplication.user == null) {
                    goLoginAll();
                } else if (book != null) {
                    // Passes the state wanted next: true adds the book when it is not yet on the
                    // shelf, false removes it.
                    presenter.collectBook(articleid, !"1".equals(book.getIs_collect()));
                }
                break;
            case R.id.detail_read:
                // Opened from a reader: going back returns to it.
                if ("ReadActivity".equals(flag)) {
                    finish();
                } else if (book != null && book.getBookType() == 2) {
                    goCartoonBookAll(articleid, count_source);
                } else {
                    goReadBookAll(articleid);
                }
                break;
        }
    }

    /**
     * 1: the reader put the book on the shelf; "reward": open the reward dialog;
     * "EvaluateBookActivity": a review was posted, so the comments are reloaded.
     */
    @Override
    public Object function(Object... args) {
        // Needs at least one argument; only a boxed Integer 1 matches, so a Long 1 or the text "1"
        // does nothing.
        if (Integer.valueOf(1).equals(args[0]) && book != null) {
            book.setIs_collect("1");
            setShelfText();
        } else if ("reward".equals(args[0])) {
            rewardClick();
        } else if ("EvaluateBookActivity".equals(args[0])) {
            // Marks the book as graded, then reloads the comments; getCommentListSuc rebuilds the
            // rows with the new review.
            adapter.setIsGrade("1");
            presenter.getCommentList(articleid);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // Drops this key so later notifications no longer reach the destroyed activity.
        ObservableManager.newInstance().removeObserver("DetailActivity");
    }
}
