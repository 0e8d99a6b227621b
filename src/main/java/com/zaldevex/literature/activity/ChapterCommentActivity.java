/*
 * Shows the comments on one chapter. It reads the article id, chapter id, cover URL and title from
 * the launching intent, asks ChapterCommentPresenter for one page of comments at a time, and fills
 * the list, rating and comment count when the presenter calls getChapterCommentSuc or
 * getChapterCommentFul. Refresh, load-more and the observer callback all change currentpage and
 * first save the old value in prevPage, which a failure restores. The activity registers as an
 * observer under "ChapterCommentActivity" so an evaluation event reloads page 1. onDestroy removes
 * it and recycles the blurred background bitmaps made on a worker thread.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.AllCommentRecyViewAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ChapterCommentBean;
import com.zaldevex.literature.bean.Comment;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.Reply;
import com.zaldevex.literature.interfaceView.ChapterCommentView;
import com.zaldevex.literature.listeners.ItemRelyListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.ChapterCommentPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.BitmapUtil;
import com.squareup.picasso.Picasso;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.commit451.nativestackblur.NativeStackBlur;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class ChapterCommentActivity extends BaseAppActivity implements ChapterCommentView, ItemRelyListener, Function {

    @BindView(R.id.mSwLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.bg_imagview)
    ImageView imageView;
    /**
     * Both are written by the worker thread in initView: the cover is compressed into the first,
     * and the blurred copy is made from it into the second. onDestroy recycles both.
     */
    private Bitmap comparessImage, bitmap;//压缩后的图片,图片模糊后的背景图
    @BindView(R.id.chapterComment_conver)
    ImageView chapterCommentConver;
    @BindView(R.id.chapterComment_bookName)
    TextView chapterCommentBookName;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.all_comment_lv)
    XCRecyclerView all_comment_lv;
    @BindView(R.id.rl_edit_comment)
    RelativeLayout xiepinglun;
    private AllCommentRecyViewAdapter allCommentRecyViewAdapter;
    private List<Comment> list = new ArrayList<>();
    /**
     * Page number sent to the presenter, starting at 1; page 1 replaces the list, and any higher
     * page appends to it.
     */
    private int currentpage = 1;
    /**
     * Page in effect before the last refresh, load-more or reload, so getChapterCommentFul can put
     * currentpage back.
     */
    private int prevPage = 1;
    @BindView(R.id.pingfen_tvfen)
    TextView pingfenTvFen;
    @BindView(R.id.pingfen_tv)
    TextView pingfenTv;
    @BindView(R.id.jitiaopinglun)
    TextView numComment;
    @BindView(R.id.titleBar_Rl)
    RelativeLayout titlBar;
    @BindView(R.id.nsv)
    NestedScrollView nsv;//滑动控件
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private String articleid, chapterid, bookUrl, title;
    /**
     * Last successful response, or null before any arrives. A null value disables the
     * write-comment button and the grade update in function.
     */
    private ChapterCommentBean.DataBean dataBean;
    /**
     * Handed to the adapter in initView and then only cleared or extended in place, followed by
     * notifyDataSetChanged, so the list the adapter was given stays the one that is updated.
     */
    private List<CommentList> allCommentList = new ArrayList<>();
    private ChapterCommentPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_comment);
        ButterKnife.bind(this);
        // The key must match the one passed to removeObserver in onDestroy, or the activity stays
        // registered after it is destroyed.
        ObservableManager.newInstance().registerObserver("ChapterCommentActivity", this);
        articleid = getIntent().getStringExtra("articleid");
        chapterid = getIntent().getStringExtra("chapterid");
        bookUrl = getIntent().getStringExtra("bookUrl");
        title = getIntent().getStringExtra("title");
        presenter = new ChapterCommentPresenter(this);
        getData();
        initView();
    }

    private void initView() {
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                System.out.println("setOnScrollChangeListener--" + i3 + "---" + i1);
                // The second int is the new vertical scroll position, so the title bar appears
                // once the content has scrolled more than 300 pixels and hides again above that.
                if (i1 > 300) {// 根据滑动的距离进行操作
                    titlBar.setVisibility(View.VISIBLE);
                } else {
                    titlBar.setVisibility(View.GONE);
                }
            }
        });
        if (!TextUtils.isEmpty(title)) {
            chapterCommentBookName.setText(title);
        }
        // Shows the cover in the header at once, with zw_icon as the placeholder; the blurred
        // background is built separately below.
        PicassoUtil.setPiscassoLoadImage(context, bookUrl, R.mipmap.zw_icon, chapterCommentConver);
        if (bookUrl != null) {
            // The cover is fetched on this thread (Picasso's get waits for it), so the blur is made
            // from the cover, not from the placeholder. Any exception, such as a cover that fails
            // to load, is caught and leaves the background unchanged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bm = Picasso.with(context).load(bookUrl).get();// 取得bitmap
                        comparessImage = BitmapUtil.compressImage(bm);//压缩Bitmap
                        // Blurs the compressed copy with radius 80; working on the smaller bitmap
                        // keeps the blur cheaper than on the full cover.
                        bitmap = NativeStackBlur.process(comparessImage, 80);
                        // The blurred bitmap is made on the worker thread, but the view may only
                        // be changed on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setBackground(new BitmapDrawable(bitmap));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
        allCommentRecyViewAdapter = new AllCommentRecyViewAdapter(this, allCommentList, articleid, all_comment_lv, this);
        // Sends the adapter's item callbacks, such as reply, back to this activity.
        allCommentRecyViewAdapter.setItemRelyListener(this);
        all_comment_lv.setLayoutManager(new LinearLayoutManager(context));
        all_comment_lv.setAdapter(allCommentRecyViewAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Example: if pages 1 to 3 are loaded, prevPage becomes 3 and page 1 is requested;
                // if that fails, currentpage returns to 3.
                prevPage = currentpage;
                currentpage = 1;
                getData();
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: going from page 2 to 3 sets prevPage to 2; if the request fails,
                // currentpage goes back to 2, so the next pull asks for page 3 again.
                prevPage = currentpage;
                currentpage++;
                getData();
            }
        });
    }

    private void getData() {
        // A request is made only while ReaderApplication.user is set; otherwise nothing is sent
        // and neither callback follows.
        if (ReaderApplication.user != null) {
            presenter.getChapterComment(articleid, chapterid, "" + currentpage);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getChapterCommentSuc(ChapterCommentBean.DataBean data) {
        // The response is kept even for empty later pages, so the write-comment button uses the
        // latest is_grade value.
        dataBean = data;
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
        disPgsLoading();
        // Page 1 rebuilds the whole list and the header: rating, number of raters and total
        // comment count.
        if (currentpage == 1) {
            allCommentList.clear();
            List<CommentList> commentList = data.getCommentList();
            allCommentList.addAll(commentList);
            // getGrade must hold a numeric string, because Float.parseFloat throws on anything
            // else.
            ratingBar.setRating(Float.parseFloat(data.getGrade()));
            // A rater count that is empty or "0" shows the invitation to rate; any other count
            // shows the count.
            if (!TextUtils.isEmpty(data.getGradenum()) && !data.getGradenum().equals("0")) {
                pingfenTv.setVisibility(View.VISIBLE);
                pingfenTv.setText(data.getGradenum() + "人评分");
            } else {
                pingfenTv.setText("期待您的评分");
            }
            pingfenTvFen.setText(data.getGrade() + "分  ");
            numComment.setText("(" + data.getPostsCount() + "条评论)");
        } else {
            // An empty later page means there are no more comments. currentpage steps back so the
            // next load-more asks for the same page again. For example, an empty page 4 leaves
            // currentpage at 3, and the list is not touched.
            if (data.getCommentList() == null || data.getCommentList().size() == 0) {
                currentpage--;
                return;
            }
            allCommentList.addAll(data.getCommentList());
        }
        allCommentRecyViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void getChapterCommentFul(String msg) {
        // Undoes the page change made by refresh, load-more or function, so the page counter
        // matches what is shown.
        currentpage = prevPage;
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String errorMsg) {
    }

    @OnClick({R.id.rl_edit_comment, R.id.rl_back, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_edit_comment://写评论
                // The button works only after one successful load, because is_grade comes from
                // dataBean.
                if (dataBean != null) {
                    addAcctorList("read_chaptercommentpage_bottomcommentbtn");
                    Intent intent = new Intent(context, EvaluateBookActivity.class);
                    intent.putExtra("is_grade", dataBean.getIs_grade());
                    intent.putExtra("articleid", "" + articleid);
                    intent.putExtra("chapterid", "" + chapterid);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void onItemCommentClick(View v, int position, Reply bean) {

    }

    @Override
    public void reply(CommentList bean) {
        // Opens the reply list for one comment, passing its pid, its author id as puid and its
        // reply count.
        String pid = bean.getPid();
        String replyNum = bean.getReplyNum();
        Intent intent = new Intent();
        intent.setClass(context, AllCommentReplyActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("bookid", articleid);
        intent.putExtra("puid", bean.getAuthorid());
        intent.putExtra("replaytotal", replyNum);//回复条数
        intent.putExtra("money", "true");
        context.startActivity(intent);
    }

    /**
     * Called through ObservableManager. args[0] names the sender, and for "EvaluateBookActivity"
     * args[1] is read as a String. Any value other than empty or "0" sets is_grade to "1" locally
     * before page 1 is reloaded. The method always returns null.
     */
    @Override
    public Object function(Object[] args) {

        //评论加载完成关闭弹层
        if (args[0].equals("EvaluateBookActivity")) {//评论
            if (dataBean != null) {
                if (!TextUtils.isEmpty((String) args[1])) {
                    if (!args[1].equals("0")) {
                        dataBean.setIs_grade("1");
                    }
                }
            }
            prevPage = currentpage;
            currentpage = 1;
            getData();
            mSwipeRefreshLayout.finishRefresh();
            disPgsLoading();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Both bitmaps are recycled here, after the activity is torn down. If the worker thread
        // has not finished yet, a field may still be null at this point.
        super.onDestroy();
        ObservableManager.newInstance().removeObserver("ChapterCommentActivity");
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (comparessImage != null) {
            comparessImage.recycle();
            comparessImage = null;
        }
    }
}
