/*
 * Shows a paged list of book comments with a banner carousel as its header. onCreate binds views,
 * creates the presenter, inflates the header and wires refresh and load-more; initData then asks
 * the presenter for banners and the current page, and the presenter answers through the four
 * Suc/Ful callbacks. page and prevPage are shared by the listeners and the callbacks: each request
 * saves the old page so a failure can restore it. While more than one banner exists, mHandler
 * advances the carousel by a delayed message every 3 seconds, and onDestroy drops pending messages
 * before unbinding.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BannerAdapter;
import com.zaldevex.literature.adapter.BookCommentSquareAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BookCommentSquareBean;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.interfaceView.BookCommentSquareView;
import com.zaldevex.literature.presenter.BookCommentSquarePresenter;
import com.zaldevex.literature.uiview.NoScrollViewPager;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.DensityUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BookCommentSquareActivity extends BaseAppActivity implements BookCommentSquareView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.xcRecyclerView)
    XCRecyclerView xcRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private BookCommentSquareAdapter bookCommentSquareAdapter;
    private List<BookCommentSquareBean.DataBean> contentList = new ArrayList<>();

    private BookCommentSquarePresenter presenter;

    private View inflateHead;
    private NoScrollViewPager vp_shuffling;
    private LinearLayout llIndexContainer;
    private BannerAdapter bannerAdapter;
    /**
     * initData runs on every refresh and load-more, so this flag keeps the header from being added
     * to the list more than once.
     */
    private boolean headerAdded;

    private Unbinder bind;
    private int page = 1;
    /**
     * Page in effect before the last change; getCommentSquareFul rolls page back to it.
     */
    private int prevPage = 1;

    private final int HOME_AD_RESULT = 1;//图片轮播
    /**
     * The Handler is created on the thread that builds the activity, so ticks run there. Each tick
     * moves the pager one item forward; onPageSelected then queues the next, so the carousel runs
     * as a chain of single messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HOME_AD_RESULT) {
                vp_shuffling.setCurrentItem(vp_shuffling.getCurrentItem() + 1, true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_square);

        bind = ButterKnife.bind(this);

        presenter = new BookCommentSquarePresenter(this);

        initHeadView();
        initView();
        initData();
    }

    /**
     * Both requests go out on every refresh and load-more, so banners are reloaded with each page.
     */
    private void initData() {
        presenter.getCommentBanner();
        presenter.getCommentSquare(page);
    }

    private void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Example: on page 3 a pull-to-refresh sets prevPage 3 and page 1; if that request
                // fails, page returns to 3.
                prevPage = page;
                page = 1;
                initData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                prevPage = page;
                page++;
                initData();
            }
        });

        bookCommentSquareAdapter = new BookCommentSquareAdapter(context, contentList);
        xcRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xcRecyclerView.setAdapter(bookCommentSquareAdapter);
    }

    /**
     * The header is inflated but not attached here; getCommentBannerSuc adds it only once banners
     * arrive.
     */
    private void initHeadView() {
        //1.加载布局
        inflateHead = View.inflate(context, R.layout.fragment_findnews_recyclerview_head, null);
        vp_shuffling = inflateHead.findViewById(R.id.vp_shuffling);
        //添加指示器
        llIndexContainer = inflateHead.findViewById(R.id.ll_index_container);

    }

    /**
     * 添加指示器图片
     *
     * @param imgCount
     */
    private void addIndicatorImageViews(int imgCount) {
        // With zero images the method returns before clearing, so any dots from an earlier load
        // stay.
        if (imgCount == 0) {
            return;
        }
        if (llIndexContainer != null) {
            llIndexContainer.removeAllViews();
        }
        // Example: imgCount 3 gives three 7dp dots, the second and third with a 7dp left margin,
        // and only the first enabled to mark the current banner.
        for (int i = 0; i < imgCount; i++) {
            ImageView indicatorImageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 7), DensityUtil.dip2px(context, 7));
            if (i != 0) {
                params.leftMargin = DensityUtil.dip2px(context, 7);
            }
            indicatorImageView.setLayoutParams(params);

            indicatorImageView.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);

            indicatorImageView.setEnabled(false); // 默认是未选中状态
            indicatorImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                indicatorImageView.setEnabled(true); // 第一张图片是选中状态,修改第一个元素的样式
            }
            llIndexContainer.addView(indicatorImageView);
        }
    }


    /**
     * 刷新指示器选中状态
     *
     * @param newStartPosition 当前选中的指示器位置
     */
    private void refreshPoint(int newStartPosition) {
        // Only the dot at newStartPosition ends enabled; a position at or beyond the child count
        // leaves all dots disabled.
        if (llIndexContainer != null) {
            int childCount = llIndexContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = llIndexContainer.getChildAt(i);
                childAt.setEnabled(false);
                if (i == newStartPosition) {
                    childAt.setEnabled(true);
                }
            }
        }
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void getCommentSquareSuc(List<BookCommentSquareBean.DataBean> dataBeans) {
        // An empty page changes nothing, so the old list stays shown and page stays advanced.
        if (dataBeans.size() > 0) {
            if (page == 1) {
                contentList.clear();
            }
            contentList.addAll(dataBeans);
            bookCommentSquareAdapter.boundData(contentList);
        }
        // Both indicators are stopped on every response, since it is not tracked whether a refresh
        // or a load-more started it.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        disPgsLoading();
    }

    @Override
    public void getCommentSquareFul(String message) {
        ToastUtils.showSingleToast(message);
        // Restores the page saved before the request, so the same page is asked for on the next
        // load-more.
        page = prevPage;
        refresh.finishLoadMore();
        refresh.finishRefresh();
        disPgsLoading();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getCommentBannerSuc(List<TopBanner> topBanners) {
        // null hides the header and returns before the pager is touched; an empty list hides it
        // too but still goes on to set an empty adapter below.
        if (topBanners != null) {
            if (topBanners.size() > 0) {
                if (!headerAdded) {
                    xcRecyclerView.addHeaderView(inflateHead);
                    headerAdded = true;
                }
                inflateHead.setVisibility(View.VISIBLE);
            } else {
                inflateHead.setVisibility(View.GONE);
            }
        } else {
            inflateHead.setVisibility(View.GONE);
            return;
        }

        //轮播条数大于1条可以滑动
        if (topBanners.size() > 1) {
            vp_shuffling.setNoScroll(false);
            addIndicatorImageViews(topBanners.size()); // 添加指示器
        } else {
            vp_shuffling.setNoScroll(true);
        }

        bannerAdapter = new BannerAdapter(context, topBanners, "");
        vp_shuffling.setAdapter(bannerAdapter);

        // Starting far from position 0 lets the user swipe either way. Example: 4 banners start at
        // item 4000, and 4000 % 4 = 0, so the first dot matches the modulo used in onPageSelected.
        vp_shuffling.setCurrentItem(topBanners.size() * 1000, false); // 设置图片一开始在中间位置，可以保证左右滑动


        vp_shuffling.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // topBanners here is the parameter captured by the listener, checked again before
                // each use.
                if (topBanners != null && topBanners.size() > 1) {
                    //当前的position 对图片总数取余
                    refreshPoint(position % topBanners.size());
                    // 每隔3秒进行一次轮播, 所以每次切换到一个新的位置之后, 就得重新发送消息
                    if (mHandler.hasMessages(HOME_AD_RESULT)) {
                        // Removing any pending tick before queuing a new one keeps at most one
                        // pending, so a manual page change restarts the 3-second wait.
                        mHandler.removeMessages(HOME_AD_RESULT);
                    }
                    mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging cancels the pending tick; the next onPageSelected queues a new one once
                // the drag settles on a page.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    if (mHandler.hasMessages(HOME_AD_RESULT)) {
                        mHandler.removeMessages(HOME_AD_RESULT);
                    }
                }
            }
        });

        // 只有一条数据就不需要轮播
        if (topBanners.size() > 1) {
            // Starts the chain; later ticks are queued from onPageSelected.
            mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
        }
    }

    @Override
    public void getCommentBannerFul(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the views are unbound, so no queued message moves the
        // pager after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        bind.unbind();
    }
}
