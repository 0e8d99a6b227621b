/*
 * Shows the signed-in user's recently read books and a paged banner of recommended books, shown in
 * groups of four. Each onResume asks RecentReadPresenter for the reading history and FindPresenter
 * for the banner books, or opens the login screen when no user is set. The presenters answer
 * through the IRecentReadView and IFindView callbacks, which refill bookList or listListBook and
 * refresh the adapters. bookList is shared by the grid adapter and the swipe-list adapter, so both
 * are notified after every change. mHandler drives the banner's auto-advance, and the page
 * listener re-arms it after each page change.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BannerAdapterFourFind;
import com.zaldevex.literature.adapter.RecentAdapter;
import com.zaldevex.literature.adapter.SlideAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.IFindView;
import com.zaldevex.literature.listeners.SlideViewDeleteListener;
import com.zaldevex.literature.model.IRecentReadView;
import com.zaldevex.literature.presenter.FindPresenter;
import com.zaldevex.literature.presenter.RecentReadPresenter;
import com.zaldevex.literature.swipe.SwipeMenu;
import com.zaldevex.literature.swipe.SwipeMenuCreator;
import com.zaldevex.literature.swipe.SwipeMenuItem;
import com.zaldevex.literature.swipe.SwipeMenuListView;
import com.zaldevex.literature.uiview.CustomViewPager;
import com.zaldevex.literature.util.DensityUtil;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class RecentReadActivity extends BaseAppActivity  implements IRecentReadView,SlideViewDeleteListener,View.OnClickListener, IFindView {
    /**
     * no_recent_read is the empty-state panel; each callback that touches it sets it to GONE.
     */
    private RelativeLayout rl_back,no_recent_read;
    private SwipeMenuListView sliderView;
    private RecentReadPresenter presenter;
    private SlideAdapter slideAdapter;
    /**
     * Passed by reference to both SlideAdapter and RecentAdapter, so it is only ever changed in
     * place (clear, addAll, remove), never reassigned.
     */
    private List<Book> bookList = new ArrayList<>();
    private RecentAdapter mRecentAdapter;
    GridView recentGv;
    LinearLayout ll_index_container,llJingPin,llYeuDuTitle;
    CustomViewPager viewPager;
    /**
     * Message code for one auto-advance step of the banner ViewPager.
     */
    private final int HOME_AD_RESULT = 0x01;
    BannerAdapterFourFind bannerAdapterFour;
    /**
     * Banner pages: each inner list holds exactly four books, built in getFreeBook.
     */
    private List<List<Book>> listListBook = new ArrayList<>();
    private FindPresenter presenterList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterList = new FindPresenter(this);
        setContentView(R.layout.activity_recent_read);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the history and banner reload after the user
        // comes back from the detail or login screen.
        getData();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending auto-advance message so the handler does not touch the ViewPager after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getData() {
        // A new presenter is created on each call, and the delete handlers use whichever instance
        // was created last.
        presenter = new RecentReadPresenter(this);
        if(ReaderApplication.user != null) {
            presenter.getRecentRead(""+ReaderApplication.user.getUserid(),"recentRead");
            presenterList.getFreeBook(13);
        }else{
            disPgsLoading();
            Intent intent = new Intent();
            intent.setClass(this,LoginActivity.class);
            intent.putExtra("back",true);
            this.startActivity(intent);
        }
    }


    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        no_recent_read = (RelativeLayout) findViewById(R.id.no_recent_read);
        sliderView = (SwipeMenuListView) findViewById(R.id.list);
        recentGv = (GridView) findViewById(R.id.recent_gv);
        // The header holds the history title, the recommended section, the banner pager and its
        // dots, and it is attached to the swipe list below.
        View headFind =  View.inflate(this,R.layout.adapter_activity_recentread_head,null);
        llYeuDuTitle = headFind.findViewById(R.id.ll1);
        llJingPin = headFind.findViewById(R.id.llJingPin);
        ll_index_container = headFind.findViewById(R.id.ll_index_container);
        viewPager = headFind.findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The modulo maps the page index onto a dot index; for example, page 5 with 3
                // groups highlights dot 2.
                refreshPoint(arg0 % listListBook.size());
                if (listListBook.size() > 1) {
                    // Replacing any pending message keeps a single 3-second timer, so each
                    // selected page waits the full interval before the next advance.
                    if (mHandler.hasMessages(HOME_AD_RESULT)) {
                        mHandler.removeMessages(HOME_AD_RESULT);
                    }
                    mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                if(listListBook.size() > 1) {
                    // While the user drags, the pending advance is cancelled; the next
                    // onPageSelected schedules a new one.
                    if (ViewPager.SCROLL_STATE_DRAGGING == arg0) {
                        if (mHandler.hasMessages(HOME_AD_RESULT)) {
                            mHandler.removeMessages(HOME_AD_RESULT);
                        }
                    }
                }
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        if (listListBook.size() > 1) {
            mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
        }
        rl_back.setOnClickListener(this);
        slideAdapter = new SlideAdapter(bookList, this);
        mRecentAdapter = new RecentAdapter(this,bookList);
        recentGv.setAdapter(mRecentAdapter);
        recentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(bookList.size()>0) {
                    Book book = bookList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("articleid", "" + book.getArticleid());
                    intent.putExtra("count_source", "bestchoice_shortstory_bookdetail");
                    intent.setClass(RecentReadActivity.this, DetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The guard keeps the header from being added twice to the same list.
        if(sliderView.getHeaderViewsCount() == 0) {
            sliderView.addHeaderView(headFind);
        }
        sliderView.setAdapter(slideAdapter);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                // set item width
                deleteItem.setWidth(ScreenUtils.dpToPxInt(100));
                // set a icon
                deleteItem.setIcon(R.mipmap.del_icon_normal);
                deleteItem.setTitle("删除");
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        sliderView.setMenuCreator(creator);
        // step 2. listener item click event
        sliderView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
               // Index 0 is the only item the creator adds, the delete button.
               switch (index){
                   case 0:
                       // The server delete request is sent, and then the row is removed from the
                       // shared list at once; the delete callbacks only show a toast.
                       presenter.deleteRecentRead(""+ReaderApplication.user.getUserid(), ""+bookList.get(position).getArticleid());
                       bookList.remove(position);
                       slideAdapter.notifyDataSetChanged();
                       break;
               }
            }
        });

        sliderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header view, so list positions are shifted by one
                goDetilsBookAll(""+bookList.get(position-1).getArticleid());
            }
        });

    }
    /**
     * Disables every dot, then enables only the one at pos, so the selector background draws a
     * single highlighted dot.
     */
    private void refreshPoint(int pos) {
        if (ll_index_container != null) {
            for (int i = 0; i < ll_index_container.getChildCount(); i++) {
                // 将所有的点全部变成正常状态：灰色
                ll_index_container.getChildAt(i).setEnabled(false);

                if (i == pos) {
                    // 如果是当前选中的索引，就将其点变成选中状态
                    ll_index_container.getChildAt(i).setEnabled(true);
                }

            }
        }
    }

    /**
     * Each message moves the banner forward one page with animation; onPageSelected then schedules
     * the next message, which keeps the cycle going.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HOME_AD_RESULT) {
                int seletindex = viewPager.getCurrentItem();
                viewPager.setCurrentItem(seletindex + 1, true);
            }
        };
    };

    @Override
    public void readRecent(List<Book> recentReads) {
        disPgsLoading();
        no_recent_read.setVisibility(View.GONE);
        // A non-empty result replaces the list contents and shows the history title; a null or
        // empty result clears the list and hides the title.
        if (recentReads!=null && recentReads.size() >= 1){
            llYeuDuTitle.setVisibility(View.VISIBLE);
            bookList.clear();
            bookList.addAll(recentReads);
        }else {
            llYeuDuTitle.setVisibility(View.GONE);
            bookList.clear();
        }
        // Both adapters read bookList, so both must be told it changed.
        mRecentAdapter.notifyDataSetChanged();
        slideAdapter.notifyDataSetChanged();
    }

//    精品
    @Override
    public void getFreeBook(List<Book> allBookList) {
        disPgsLoading();
        llJingPin.setVisibility(View.GONE);
        listListBook.clear();
        if (allBookList.size() != 0) {
            // Only full groups of four are built: with 13 books, size_4 is 3, giving pages of
            // books 1-4, 5-8 and 9-12, and the 13th book is not shown.
            int size_4 = allBookList.size() / 4;
            for (int i = 1; i <= size_4; i++) {
                List<Book> listBook = new ArrayList<>();
                // j runs 1-based over the current group, so allBookList.get(j - 1) reads indices
                // 0-3 for i = 1, 4-7 for i = 2, and so on.
                for (int j = (i - 1) * 4 + 1; j <= i * 4; j++) {
                    if (j <= allBookList.size()) {
                        listBook.add(allBookList.get(j - 1));
                    }
                }
                if (listBook != null && listBook.size() != 0) {
                    listListBook.add(listBook);
                }
            }
        }
        bannerAdapterFour = new BannerAdapterFourFind(this, listListBook,"RecentReadActivity");
        // Dots and auto-advance are set up only when there is more than one page to cycle through.
        if (listListBook.size()>1) {
            addIndicatorImageViews(listListBook.size(), ll_index_container);
            mHandler.removeMessages(HOME_AD_RESULT);
            mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
        }
        // With zero or one page, swiping is turned off on the custom pager.
        if (listListBook.size() <= 1) {
            viewPager.setPagingEnabled(false);
        }

        viewPager.setAdapter(bannerAdapterFour);
    }
    private void addIndicatorImageViews(int count, LinearLayout llContainer) {
        // Old dots are removed first, so repeated loads do not stack extra indicators.
        llContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            // Each dot is 7 dp square, and every dot after the first gets a 7 dp left gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 7),
                    DensityUtil.dip2px(this, 7));
            if (i != 0) {
                lp.leftMargin = DensityUtil.dip2px(this, 7);
            }
            imageView.setLayoutParams(lp);
            imageView.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
            // All dots start disabled, and the first is enabled to match the pager's initial page
            // 0.
            imageView.setEnabled(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                // 代表默认展示的第一张图片
                imageView.setEnabled(true);
            }
            llContainer.addView(imageView);
        }
    }



    @Override
    public void netError(String error) {
        ToastUtils.showSingleToast(error);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getFailure(String failure) {
        disPgsLoading();
        // A failed banner load hides the recommended section and shows the message.
        llJingPin.setVisibility(View.GONE);
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void failure(String failure) {
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void noRecent(String noRecent) {
        disPgsLoading();
        llYeuDuTitle.setVisibility(View.GONE);
        no_recent_read.setVisibility(View.GONE);
    }

    @Override
    public void deleteRecentReadSuccess(String deleteSuccess) {
        ToastUtils.showSingleToast(deleteSuccess);
    }

    @Override
    public void deleteRecentReadFailure(String deleteFailure) {
        ToastUtils.showSingleToast(deleteFailure);
    }

    @Override
    public void onDeleteListener(int position) {
        // Same path as the swipe menu's delete: server request, then immediate local removal and
        // refresh.
        presenter.deleteRecentRead(""+ReaderApplication.user.getUserid(), ""+bookList.get(position).getArticleid());
        bookList.remove(position);
        slideAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void getUserTaskFin(String errormsg, String result) {

    }
}
