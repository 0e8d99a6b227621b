/*
 * Shows the screen a reader reaches after a book's last chapter. It has a status banner chosen
 * from the intent extras and a four-column grid of recommended books. LastChapterPresenter fetches
 * the recommendations and reports back through the ILastChapterView callbacks, and each callback
 * dismisses the loading indicator. The activity registers with ObservableManager under the key
 * "LastChapterRecommend" in onCreate and removes itself in onDestroy. While registered, function()
 * can receive notifications, and a notification from the rating screen updates isGrade. Taps go to
 * five handlers: back, share, return to the shelf, rate and refresh.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookDetailsLinkAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.LastChapterNewRecBean;
import com.zaldevex.literature.interfaceView.ILastChapterView;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.LastChapterPresenter;
import com.zaldevex.literature.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LastChapterRecommend extends BaseAppActivity implements ILastChapterView, BookShelfAllViewListener, Function {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.iv_isfinish)
    ImageView ivIsfinish;
    @BindView(R.id.tv_isfinish)
    TextView tvIsfinish;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.reward)
    TextView reward;
    @BindView(R.id.rl_isfinish)
    RelativeLayout rlIsfinish;
    @BindView(R.id.red_split)
    View redSplit;
    @BindView(R.id.textViewshort)
    TextView textViewshort;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.bookshelf_huan)
    LinearLayout bookshelfHuan;
    @BindView(R.id.rl_boutique)
    RelativeLayout rlBoutique;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read from the "isFinish" extra and defaults to false; when true, initview shows the finished
     * banner whatever bookType is.
     */
    boolean isFinsh = false;
    private LastChapterPresenter lastChapterPresenter;
    private String bookId = "";
    /**
     * A value of "0" hides the share button; any other value shows it.
     */
    private String visible;
    /**
     * Passed on to EvaluateBookActivity as "is_grade", and set to "1" by function() once that
     * activity reports back.
     */
    private String isGrade;
    private BookDetailsLinkAdapter bookDetailsLinkAdapter;
    /**
     * The adapter holds this same list instance, so results are copied into it in place and never
     * assigned a new list.
     */
    private List<Book> allList = new ArrayList<>();
    /**
     * An empty lengthType is replaced with "1" in onCreate. A bookType of "1" selects the writing
     * banner, while any other non-empty value selects the drawing banner.
     */
    private String lengthType, bookType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_chapter_recommend);
        ButterKnife.bind(this);
        // Registering here lets function() receive notifications sent to "LastChapterRecommend";
        // onDestroy removes the entry under the same key.
        ObservableManager.newInstance().registerObserver("LastChapterRecommend", this);
        Intent intent = getIntent();
        isFinsh = intent.getBooleanExtra("isFinish", false);
        bookId = intent.getStringExtra("bookid");
        lengthType = intent.getStringExtra("lengthType");
        bookType = intent.getStringExtra("bookType");
        visible = intent.getStringExtra("visible");
        isGrade = getIntent().getStringExtra("isGrade");
        lastChapterPresenter = new LastChapterPresenter(this);
        if (TextUtils.isEmpty(lengthType)) {
            lengthType = "1";
        }
        // Runs after ButterKnife.bind and after the extras are read, because it sets bound views
        // from visible, isFinsh and bookType.
        initview();
        // The activity is passed as the item listener, so grid taps arrive in onItemClick.
        bookDetailsLinkAdapter = new BookDetailsLinkAdapter(context, allList, this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(bookDetailsLinkAdapter);
        // The first fetch starts with an empty grid; the result arrives in getRecommendList, or in
        // netError or getFailure.
        lastChapterPresenter.getLastChapterRecommendList(bookId);
    }

    @SuppressLint("WrongConstant")
    private void initview() {
        if (visible.equals("0")) {
            share.setVisibility(View.GONE);
        } else {
            share.setVisibility(View.VISIBLE);
        }
        // For example, isFinsh false with bookType "2" shows last_chapter_anye with the drawing
        // text, and bookType "1" shows picture_serialise with the writing text.
        if (isFinsh) {
            ivIsfinish.setImageResource(R.mipmap.picture_end);
            tvIsfinish.setText("这本书已经完结了，感谢您长久的支持~");
        } else {
            if (!TextUtils.isEmpty(bookType)) {
                if (bookType.equals("1")) {
                    ivIsfinish.setImageResource(R.mipmap.picture_serialise);
                    tvIsfinish.setText("未完待续哦，作者努力码字中...");
                } else {
                    ivIsfinish.setImageResource(R.mipmap.last_chapter_anye);
                    tvIsfinish.setText("未完待续哦，作者努力绘画中...");
                }
            } else {
                // With no bookType, only the image is set and the text view keeps whatever the
                // layout gave it.
                ivIsfinish.setImageResource(R.mipmap.picture_serialise);
            }
        }

    }

    @OnClick({R.id.rl_back, R.id.share, R.id.comment, R.id.reward, R.id.bookshelf_huan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.share:
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("bookId", bookId);
                startActivity(intent);
                MobclickAgent.onEvent(getApplicationContext(), "lastrecommend_share");
                break;
            case R.id.comment:
                MobclickAgent.onEvent(getApplicationContext(), "lastrecommend_back");
                // Before calling closeMainAll, it logs the "lastrecommend_back" event. Afterwards
                // it notifies the observer registered as "MainActivity" with "shujia".
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity", "shujia");
                break;
            case R.id.reward:
                MobclickAgent.onEvent(getApplicationContext(), "lastrecommend_reward");
                // Rating needs a logged-in user; with none, goLoginAll is called and no rating
                // screen opens.
                if (ReaderApplication.user != null) {
                    Intent intent1 = new Intent(context, EvaluateBookActivity.class);
                    intent1.putExtra("is_grade", isGrade);
                    // Concatenating with "" turns a null bookId into the text "null" rather than a
                    // null extra.
                    intent1.putExtra("articleid", "" + bookId);
                    context.startActivity(intent1);
                } else {
                    goLoginAll();
                }
                break;
            case R.id.bookshelf_huan:
                // Re-runs the same request for the same bookId; getRecommendList then replaces the
                // grid's contents.
                lastChapterPresenter.getLastChapterRecommendList(bookId);
                break;
        }
    }

    @Override
    public void getRecommendList(List<Book> lists) {
        // Clearing and refilling the adapter's own list, then calling notifyDataSetChanged,
        // redraws the grid without creating a new adapter.
        allList.clear();
        allList.addAll(lists);
        bookDetailsLinkAdapter.notifyDataSetChanged();
        disPgsLoading();
    }

    @Override
    public void netError(String net) {
        disPgsLoading();
        ToastUtils.showSingleToast(net);
    }

    @Override
    public void getFailure(String failure) {
        disPgsLoading();
        ToastUtils.showSingleToast(failure);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getLastChapterNewRecSuc(LastChapterNewRecBean lastChapterNewRecBean) {
        // The bean is not used; this callback only dismisses the loading indicator.
        disPgsLoading();
    }

    @Override
    public void getLastChapterNewRecFul(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onItemClick(Book book, View view) {
        // Adds the click key to ReaderApplication.acctorList before opening the book's details.
        ReaderApplication.acctorList.add("read_lastchapter_guessyoulike_click");
        goDetilsBookAll(book.getArticleid() + "");
    }

    @Override
    public void onItemLongClick(Book book, View view) {

    }

    @Override
    public Object function(Object... objects) {
        // Only a first argument equal to "EvaluateBookActivity" has an effect, setting isGrade to
        // "1" so the next rating tap passes is_grade "1". Any other value is ignored, and null is
        // always returned.
        if (objects[0].equals("EvaluateBookActivity")) {
            isGrade = "1";
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key as onCreate, so the observer entry does not outlive the activity.
        ObservableManager.newInstance().removeObserver("LastChapterRecommend");
    }
}
