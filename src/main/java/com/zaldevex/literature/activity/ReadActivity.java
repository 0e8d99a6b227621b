/*
 * Runs the reading screen for one book. ReadPresenter loads the table of contents, the saved
 * chapter is picked, and its text comes from the chapter cache or the network before going to
 * mPageWidget for paging and drawing. Presenter results return through the BookReadContract
 * callbacks: catalog, chapter content, purchase prompts, shelf, red-packet and auto-subscription
 * results. Page events return through ReadListener, which prefetches nearby chapters and feeds
 * text-to-speech. Most of this shares currentChapter, mChapterList (placeholder at index 0, so an
 * index equals its chapter number), isSubAuto and the one-shot startRead flag. onDestroy releases
 * the synthesizer, timers, web view and observers, and clears purchase-related chapter caches off
 * the main thread.
 */
package com.zaldevex.literature.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookMarkAdapter;
import com.zaldevex.literature.adapter.CataLogAdapter;
import com.zaldevex.literature.adapter.ThemGridAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookMark;
import com.zaldevex.literature.bean.BookReadContract;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ConfigBean;
import com.zaldevex.literature.bean.FirstPayUserBean;
import com.zaldevex.literature.bean.FreeVipChapterBean;
import com.zaldevex.literature.bean.GetOutBookRecBean;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.ReadTheme;
import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.common.BookInfoCache;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.dialogView.DialogCommentReadView;
import com.zaldevex.literature.dialogView.DialogRadPayView;
import com.zaldevex.literature.dialogView.DialogReCommendView;
import com.zaldevex.literature.dialogView.DialogRewardCommentView;
import com.zaldevex.literature.dialogView.DialogRewardView;
import com.zaldevex.literature.dialogView.DialogShelfBookView;
import com.zaldevex.literature.dialogView.DialogStarView;
import com.zaldevex.literature.listeners.OnReadStateChangeListener;
import com.zaldevex.literature.manager.CacheManager;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.manager.ThemeManager;
import com.zaldevex.literature.netdetector.NetStateChangeObserver;
import com.zaldevex.literature.netdetector.NetStateChangeReceiver;
import com.zaldevex.literature.netdetector.NetworkType;
import com.zaldevex.literature.presenter.ReadPresenter;
import com.zaldevex.literature.readView.BaseReadView;
import com.zaldevex.literature.readView.PageWidget;
import com.zaldevex.literature.readView.ReadTimeCountUtil;
import com.zaldevex.literature.thread.ThreadManager;
import com.zaldevex.literature.util.ACache;
import com.zaldevex.literature.util.AnYETimeUtil;
import com.zaldevex.literature.util.BrightnessUtils;
import com.zaldevex.literature.util.ChannelUtil;
import com.zaldevex.literature.util.CountDownTimerUtils;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.MyYAnimation;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.OfflineResource;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ScheduleUtilOneMin;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.blankj.utilcode.util.LogUtils;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.warkiz.widget.IndicatorSeekBar;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHTFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Function lets ObservableManager deliver messages from other screens to function(...).
 * NetStateChangeObserver delivers network changes to onNetConnected, which prefetches chapters.
 */
@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract, View.OnClickListener,
        Function<Void, Object>, NetStateChangeObserver {

    private ImageView wenMan, tingshu;
    /**
     * Six-second guard shown while the payment page loads; it is cancelled once the page hands off
     * to an external payment app.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Scheduled in onResume and cancelled in onPause. Each run posts HANDLE_READ_TIME to handler
     * so reading time is reported from the main thread.
     */
    private TimerTask mTimerTask;
    /**
     * Recommended book returned by getOutBookRec. It stays null until that answer arrives, and it
     * is only requested for logged-in users. onBackPressed offers to shelve it.
     */
    private GetOutBookRecBean.DataBean dataBean;
    /**
     * Holds a Referer header (the previous page URL) for later loads inside the payment web view.
     */
    private HashMap extraHeaders;
    private DrawerLayout drawer_layout;
    private ReadPresenter readPresenter;
    private TextView book_name, book_author;
    private LinearLayout ll_auto_purch;
    private ImageButton ib_is_auto_purch;
    private TextView tv_small_font;

    @Override
    public int getLayoutId() {
        // Network observer registration happens here as a side effect of the layout lookup;
        // onDestroy undoes it with unregisterObserver.
        NetStateChangeReceiver.registerObserver(this);
        return R.layout.activity_read;
    }

    @Override
    protected void initQuFen() {
        // Registered under the key "ReadActivity" so other screens can reach function(...).
        // onDestroy removes the key so no messages reach a finished screen.
        ObservableManager.newInstance().registerObserver("ReadActivity", this);
        ((ImageView) findViewById(R.id.sanjiao)).setImageResource(R.drawable.sanjiao);
        ImageView addag_iv = (ImageView) findViewById(R.id.activity_addtag);
        ImageView share_iv = (ImageView) findViewById(R.id.activity_shared);
        ImageView freet_message_iv = (ImageView) findViewById(R.id.activity_buttonmsg);
        addag_iv.setImageResource(R.mipmap.addtag_black);
        share_iv.setImageResource(R.mipmap.share_icon_gray);
        freet_message_iv.setImageResource(R.mipmap.button_msg_black);
    }

    @Override
    protected void initListener() {
        // Almost every control routes to the single onClick dispatcher. Each field used here must
        // already be bound by initViewId, because a null view would throw here.
        tingshu.setOnClickListener(this);
        download_book.setOnClickListener(this);
        ll_auto_purch.setOnClickListener(this);
        ib_is_auto_purch.setOnClickListener(this);
        iv_bookshelf.setOnClickListener(this);
        mLlBookReadTop.setOnClickListener(this);
        share_book.setOnClickListener(this);
        mTvBookReadCommunity.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        mTvBookReadReading.setOnClickListener(this);
        tv_small_font.setOnClickListener(this);
        tv_big_font.setOnClickListener(this);
        tvBookMark.setOnClickListener(this);
        mTvBookReadMode.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        mTvBookReadToc.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvAddMark.setOnClickListener(this);
        mTvBookReadSettings.setOnClickListener(this);
        mTvBookReadChangeSource.setOnClickListener(this);
        ll_add_book_tag.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        dir_iv.setOnClickListener(this);
        tag_iv.setOnClickListener(this);
        tv_linespce_small.setOnClickListener(this);
        tv_linespace_middle.setOnClickListener(this);
        tv_linespace_big.setOnClickListener(this);
        tv_slip.setOnClickListener(this);
        tv_fangzhen.setOnClickListener(this);
        tv_cover.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rl_guid.setOnClickListener(this);
        yindaoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the listening-guide overlay dismisses it for this session;
                // toggleReadBar decides whether it appears again later.
                yindaoRl.setVisibility(View.GONE);
            }
        });

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // A clickable drawer view consumes touches, so taps inside the open catalog do not
                // fall through to the page widget underneath.
                if (!(mPageWidget == null)) {
                    drawerView.setClickable(true);
                }
                // Scrolls the catalog so the current chapter sits about five rows below the top.
                // In reversed order chapter c sits at row size - c. With 101 entries (placeholder
                // plus 100 chapters) and chapter 10, the list scrolls to row 101 - 10 - 5 = 86.
                if (current_order == 0) {
                    dialog_lv_dir.setSelection(currentChapter - 5);
                } else {
                    dialog_lv_dir.setSelection(mOrderList.size() - currentChapter - 5);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }
    /**
     * Listening-guide overlay. toggleReadBar hides it once the guide flag has been stored.
     */
    private RelativeLayout yindaoRl;
    @Override
    @SuppressLint("ResourceType")
    public void initViewId() {
        // Speech-panel views are bound first, so the speech listeners attach before the rest of
        // the screen is built.
        initYuyin();
        wenMan = (ImageView) findViewById(R.id.wenman);
        yindaoRl = (RelativeLayout) findViewById(R.id.main2_rl);
        tingshu = (ImageView) findViewById(R.id.tingshu);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer_layout.setKeepScreenOn(SpUtil.getInstance().getBoolean("iskeepon"));
        sanjiao = (ImageView) findViewById(R.id.sanjiao);
        book_name = (TextView) findViewById(R.id.book_name);
        book_author = (TextView) findViewById(R.id.book_author);
        download_book = (TextView) findViewById(R.id.download_book);
        tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_pop_addmark = (RelativeLayout) findViewById(R.id.rl_pop_addmark);
        ll_auto_purch = (LinearLayout) findViewById(R.id.ll_auto_purch);
        ib_is_auto_purch = (ImageButton) findViewById(R.id.ib_is_auto_purch);
        mTvBookReadReading = (TextView) findViewById(R.id.tvBookReadReading);
        mTvBookReadCommunity = (LinearLayout) findViewById(R.id.tvBookReadCommunity);
        mTvBookReadChangeSource = (TextView) findViewById(R.id.tvBookReadIntroduce);
        flReadWidget = (FrameLayout) findViewById(R.id.flReadWidget);
        mLlBookReadTop = (LinearLayout) findViewById(R.id.llBookReadTop);
        iv_bookshelf = (ImageView) findViewById(R.id.iv_bookshelf);
        mTvBookReadTocTitle = (TextView) findViewById(R.id.tvBookReadTocTitle);
        mTvBookReadMode = (TextView) findViewById(R.id.tvBookReadMode);
        mTvBookReadSettings = (TextView) findViewById(R.id.tvBookReadSettings);
        mTvBookReadToc = (TextView) findViewById(R.id.tvBookReadToc);
        mLlBookReadBottom = (LinearLayout) findViewById(R.id.llBookReadBottom);
        rlReadAaSet = (LinearLayout) findViewById(R.id.rlReadAaSet);
        seekbarLightness = (SeekBar) findViewById(R.id.seekbarLightness);
        rlReadMark = (LinearLayout) findViewById(R.id.rlReadMark);
        tvAddMark = (TextView) findViewById(R.id.tvAddMark);
        gvTheme = (GridView) findViewById(R.id.gvTheme);
        tvBookMark = (TextView) findViewById(R.id.tvBookMark);
        ll_add_book_tag = (LinearLayout) findViewById(R.id.ll_add_book_tag);
        share_book = (LinearLayout) findViewById(R.id.share_book);
        share_book_view = findViewById(R.id.share_book_view);
        tv_small_font = (TextView) findViewById(R.id.tv_small_font);
        tv_big_font = (TextView) findViewById(R.id.tv_big_font);
        tvClear = (TextView) findViewById(R.id.tvClear);
        book_iv = (ImageView) findViewById(R.id.book_iv);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_img);
        tv_linespce_small = (TextView) findViewById(R.id.tv_linespce_small);
        tv_linespace_middle = (TextView) findViewById(R.id.tv_linespace_middle);
        tv_linespace_big = (TextView) findViewById(R.id.tv_linespace_big);
        dir_iv = (TextView) findViewById(R.id.dialog_dir_iv);
        dialog_lv_dir = (ListView) findViewById(R.id.dialog_lv_dir);
        tag_iv = (TextView) findViewById(R.id.dialog_tag_iv);
        dialog_lv_tag = (ListView) findViewById(R.id.dialog_lv_tag);
        tv_order = (TextView) findViewById(R.id.tv_order1);
        ptrClassicFrameLayout = (PtrHTFrameLayout) findViewById(R.id.ptr_frame_layout);
        // The adapter is given mOrderList itself. The reorder branch in onClick rearranges that
        // list in place and only calls notifyDataSetChanged.
        cataLogAdapter = new CataLogAdapter(mOrderList, this);
        dialog_lv_dir.setAdapter(cataLogAdapter);
        dialog_lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int currentPost, long id) {
                // Maps the tapped row to a chapter number. In normal order row p opens chapter p +
                // 1. In reversed order, with mChapterList of size 101, row 0 opens chapter 100 and
                // row 99 opens chapter 1.
                int currentChapterPost = 0;
                if (current_order == 0) {
                    currentChapterPost = currentPost + 1;
                } else {
                    currentChapterPost = mChapterList.size() - currentPost - 1;
                }
                // With no network, only chapters already in the chapter cache can be opened;
                // otherwise a no-network toast is shown and the selection is ignored.
                if (NetUtils.checkNet() == NetType.TYPE_NONE && !CacheManager.getInstance().isExitChapter(bookId, currentChapterPost)) {
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                    return;
                }
                currentChapter = currentChapterPost;
                mPageWidget.removeKey(currentChapter);
                // Opens the one-shot gate, so the chapter response (or the cache hit in
                // readCurrentChapterItemClick) actually moves the page widget.
                startRead = true;
                readPresenter.getAuthorSay(bookId, "" + currentChapter);
                cataLogAdapter.setCurrentChapter(currentChapter);
                closeDrawers();
                hideReadBar();
                readCurrentChapterItemClick();
            }
        });
        // The presenter reports back through this activity's BookReadContract methods. It must
        // exist before configViews issues the first requests.
        readPresenter = new ReadPresenter(this, this);
        scheduleUtilOneMin = new ScheduleUtilOneMin();
        // ScheduleUtilOneMin posts periodic messages to handler. The non-HANDLE_READ_TIME branch
        // of handleMessage counts minutes and uploads read progress. It is stopped in onStop and
        // rescheduled in onRestart.
        scheduleUtilOneMin.scheduleTime(this, handler);

        // Stored line spacing is 0, 1 or 2 and defaults to 2. Only the matching button is
        // highlighted; any other stored value leaves all three plain.
        int linespace = SpUtil.getInstance().getInt("line_space", 2);
        switch (linespace) {
            case 0:
                tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespce_small.setTextColor(getResources().getColor(R.color.common));
                break;
            case 1:
                tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespace_middle.setTextColor(getResources().getColor(R.color.common));
                break;
            case 2:
                tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespace_big.setTextColor(getResources().getColor(R.color.common));
                break;
        }
        tv_slip = (TextView) findViewById(R.id.tv_slip);
        tv_fangzhen = (TextView) findViewById(R.id.tv_fangzhen);
        tv_cover = (TextView) findViewById(R.id.tv_cover);
        // All three page-turn buttons are reset before the stored mode (0, 1 or 2, default 1) is
        // highlighted, so exactly one looks selected for valid values.
        init_truan_way_drawable();
        int trun_page_way = SpUtil.getInstance().getInt("read_turn_way", 1);
        switch (trun_page_way) {
            case 0:
                tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_fangzhen.setTextColor(getResources().getColor(R.color.common));
                break;
            case 1:
                tv_slip.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_slip.setTextColor(getResources().getColor(R.color.common));
                break;
            case 2:
                tv_cover.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_cover.setTextColor(getResources().getColor(R.color.common));
                break;
        }
        // The add-to-shelf dialog is built once here and reused by addBookShelf and the
        // not_add_shelf and add_shelf clicks.
        addSheflf = new DialogUtils();
        add_shelf_view = ReadActivity.this.getLayoutInflater().inflate(R.layout.addshelf_dialog, null);
        not_add_shelf = (TextView) add_shelf_view.findViewById(R.id.not_add_shelf);
        add_shelf = (TextView) add_shelf_view.findViewById(R.id.add_shelf);
        not_add_shelf.setOnClickListener(this);
        add_shelf.setOnClickListener(this);
        tv_add_shelf_msg = (TextView) add_shelf_view.findViewById(R.id.tv_add_shelf_msg);
        addSheflf.displayDialog(this, add_shelf_view, Gravity.CENTER, true, false);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rl_guid = (RelativeLayout) findViewById(R.id.rl_guid);
        // Horizontal drags are ignored by the pull-to-refresh frame, so page swipes are not taken
        // as pull gestures.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down works as an add-to-shelf gesture. It needs a logged-in user, and
                // addBookShelf runs only when BookInfoCache has no entry for the book.
                if (ReaderApplication.user != null && recommendBooks != null) {
                    if (BookInfoCache.getInstance().getBookInfo(bookId) == null) {
                        addBookShelf();
                    }
                } else {
                    ToastUtils.showSingleToast("请小主登录，再添加书签哦！");
                }

                // refreshComplete runs on every path, so the pull header always retracts even when
                // nothing was added.
                ptrClassicFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }
        });
        // Builds the phone-binding prompt. initloadingss builds it only on the first call, and
        // onRestart dismisses it.
        initloadingss("请绑定手机号,再进行阅读...");
    }

    /**
     * Resets all three page-turn buttons to the unselected look. Callers then highlight the chosen
     * one. The colour resource is read as a string and parsed.
     */
    @SuppressLint("ResourceType")
    private void init_truan_way_drawable() {
        tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid);
        tv_slip.setBackgroundResource(R.drawable.circle_white_solid);
        tv_cover.setBackgroundResource(R.drawable.circle_white_solid);
        tv_fangzhen.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_slip.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_cover.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
    }

    /**
     * Same reset for the three line-spacing buttons, used before the chosen spacing is
     * highlighted.
     */
    @SuppressLint("ResourceType")
    private void init_line_space_drawable() {
        tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespce_small.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_linespace_big.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_linespace_middle.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
    }

    /**
     * Pop-up opened by the tvBookReadIntroduce button. It is always shown and hidden together with
     * the sanjiao arrow.
     */
    private RelativeLayout rl_pop_addmark;

    /**
     * 打开抽屉
     */
    private void openDrawers() {
        if (drawer_layout != null) {
            drawer_layout.openDrawer(Gravity.START);
        }
    }

    /**
     * 关闭抽屉
     */
    private void closeDrawers() {
        if (drawer_layout != null) {
            drawer_layout.closeDrawers();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initDatas() {
        // isSubAuto starts from the book's isPaid value ("0" means auto-subscription is off).
        // Later chapter requests and prefetch rules read it.
        isSubAuto = recommendBooks.isPaid;
        SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);
        if (recommendBooks.visible == 0) {
            ll_add_book_tag.setVisibility(View.GONE);
            share_book_view.setVisibility(View.GONE);
        } else {
            ll_add_book_tag.setVisibility(View.VISIBLE);
            share_book_view.setVisibility(View.VISIBLE);
        }

        if (recommendBooks.wenMan.equals("1")) {
            wenMan.setVisibility(View.GONE);
            if (recommendBooks.bookType == 1) {
                wenMan.setImageResource(R.mipmap.detail_title_xiaoshuoicon);
            } else {
                wenMan.setImageResource(R.mipmap.detail_title_manhuaicon);
            }
        } else {
            wenMan.setVisibility(View.GONE);
        }
        if (recommendBooks.visible == 0) {
            ll_add_book_tag.setVisibility(View.GONE);
            share_book_view.setVisibility(View.GONE);
        } else {
            ll_add_book_tag.setVisibility(View.VISIBLE);
            share_book_view.setVisibility(View.VISIBLE);
        }

        // For books with length_type 2 the auto-purchase row is hidden.
        if (recommendBooks.length_type == 2) {
            ll_auto_purch.setVisibility(View.GONE);
        }
        readPresenter.getCommentCount(bookId);
        // Any value other than "0" shows the checked auto-purchase image.
        if (isSubAuto.equals("0")) {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        } else {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        }
        PicassoUtil.setPiscassoLoadImage(this, recommendBooks.cover, R.mipmap.zw_icon, book_iv);
        book_author.setText(recommendBooks.author);
        book_name.setText(recommendBooks.title);
        mTvBookReadTocTitle.setText(recommendBooks.title);
        // Adds battery-change and clock-tick actions to intentFilter.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
    }

    @Override
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void configViews() {
        // Order matters: theme and brightness are set before the page widget exists, and the
        // catalog request comes last. Its answer, showBookToc, then picks and opens the chapter.
        hideStatusBar();
        initAASet();
        initPagerWidget();
        showCustomLoading();
        if (ReaderApplication.user != null) {
            // The recommendation used by onBackPressed is only requested for logged-in users, so
            // dataBean stays null otherwise.
            readPresenter.getOutBookRec(bookId);
        }
        readPresenter.getBookToc(bookId);
    }

    /**
     * Collects only the permissions not yet granted and asks for them in one request with code
     * 123. onRequestPermissionsResult does nothing, so speech setup continues without waiting for
     * the answer.
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE};

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(ReadActivity.this, perm)) {
                // 进入到这里代表没有权限.
                toApplyList.add(perm);
            }
        }
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    /**
     * Online synthesis, so the listen button requires a network connection.
     */
    private TtsMode ttsMode = TtsMode.ONLINE;

    /**
     * Runs on every listen tap. Any previous synthesizer is released, a fresh one is configured
     * with the stored speed (default "5") and voice (default "1"), and the listener is attached.
     * Page turns during speech are driven from onSpeechFinish.
     */
    private void initialTts() {
        initPermission();
        // 只允许存在一个SpeechSynthesizer实例，重新初始化前先释放
        if (this.mSpeechSynthesizer != null) this.mSpeechSynthesizer.release();
        this.mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        this.mSpeechSynthesizer.setContext(this);

        mSpeechSynthesizer.setAppId("YOUR_APP_ID");
        mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        String speed = SpUtil.getInstance().getString("yusu", "5");
        String speaker = SpUtil.getInstance().getString("shengdao", "1");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speaker);
        mSpeechSynthesizer.initTts(ttsMode);

        mSpeechSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
            @Override
            public void onSynthesizeStart(String s) {

            }

            @Override
            public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

            }

            @Override
            public void onSynthesizeFinish(String s) {

            }

            @Override
            public void onSpeechStart(String s) {

            }

            @Override
            public void onSpeechProgressChanged(String s, int i) {
                // The loading spinner shown by the listen tap stays up until audio progress is
                // first reported.
                disCustomLoading();
            }

            @Override
            public void onSpeechFinish(String s) {
                // Each page is spoken as a batch of bags. Only the finish of the last bag turns
                // the page. onPageChanged then speaks the new page, giving continuous reading.
                if (vector.get(vector.size() - 1).getUtteranceId().equals(s)) {
                    mPageWidget.nextPage();
                }
            }

            @Override
            public void onError(String s, SpeechError speechError) {
                // A nonzero error code ends listening and releases the engine. A zero code keeps
                // isSpeech set. The spinner is hidden in both cases.
                if (speechError.code!=0){
                    mPageWidget.isSpeech = false;
                    mSpeechSynthesizer.stop();
                    mSpeechSynthesizer.release();
                }else {
                    mPageWidget.isSpeech = true;
                }
                disCustomLoading();
            }
        });
    }

    /**
     * -1 until initAASet reads the saved theme. changedMode updates it, and jumpOrInit passes it
     * to the widget's first init.
     */
    private int curTheme = -1;

    /**
     * 设置阅读界面属性
     */
    private void initAASet() {
        // Restores font step, brightness, day or night label and the theme grid from saved
        // settings.
        curTheme = SettingManager.getInstance().getReadTheme();

        // Converts the saved font size back to a 0–10 step, the inverse of calcFontSize. A saved
        // 22 dp gives (22 - 12) / 1.7 = 5.88, truncated to step 5.
        currentFountProcess = (int) ((ScreenUtils.pxToDpInt(SettingManager.getInstance().getReadFontSize()) - 12) / 1.7f);
        int readBrightness = SettingManager.getInstance().getReadBrightness();
        BrightnessUtils.setScreenBrightness(readBrightness, ReadActivity.this);
        seekbarLightness.setMax(255);
        // The listener is attached before setProgress. When the saved brightness is not 0, the
        // initial value also passes through SeekBarChangeListener, which reapplies and re-saves
        // it.
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        seekbarLightness.setProgress(readBrightness);
        // 日间、夜间模式
        boolean isDay = SpUtil.getInstance().getBoolean("isNight", false);
        mTvBookReadMode.setText(isDay ? getString(R.string.book_read_mode_day_manual_setting) : getString(R.string.book_read_mode_night_manual_setting));
        Drawable drawableTop = ContextCompat.getDrawable(this, isDay ? R.mipmap.ic_menu_mode_day_manual : R.mipmap.ic_menu_mode_night_normal);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, drawableTop, null, null);

        themGridAdapter = new ThemGridAdapter(this, themes = ThemeManager.getReaderThemeData(curTheme));
        gvTheme.setAdapter(themGridAdapter);
        gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one theme is marked selected. Picking a theme always calls changedMode
                // with false, which turns night mode off and uses the grid position as the theme.
                for (int i = 0; i < themes.size(); i++) {
                    themes.get(i).isSelect = false;
                }
                themes.get(position).isSelect = true;
                themGridAdapter.notifyDataSetChanged();
                changedMode(false, position);
            }
        });
    }

    /**
     * 配置阅读页面
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPagerWidget() {
        // The widget receives mChapterList, which showBookToc later fills in place rather than
        // replacing.
        mPageWidget = new PageWidget(this, bookId, mChapterList, new ReadListener(), recommendBooks, recommendBooks.wordTotal);
        mPageWidget.setAuthor(recommendBooks.author);
        mPageWidget.setFromSdCard();
        // Clearing the frame first ensures only one page widget is ever attached.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void showBookToc(List<CataLogBean> list) {
        disCustomLoading();
        // The first-start guide stays visible until rl_guid is tapped, which stores isFirstStart
        // as false.
        boolean isFisStart = SpUtil.getInstance().getBoolean("isFirstStart", true);
        if (isFisStart) {
            rl_guid.setVisibility(View.VISIBLE);
        } else {
            rl_guid.setVisibility(View.GONE);
        }
        mChapterList.clear();
        mChapterList.addAll(list);
        mOrderList.clear();
        mOrderList.addAll(list);
        // Inserts a placeholder with display order "0" at index 0 of both lists, so chapter n sits
        // at index n. This is why index 0 is skipped by prefetching, speech and bookmarks.
        CataLogBean catalogbeean = new CataLogBean();
        catalogbeean.setDisplayorder("0");
        catalogbeean.setSubhead("");
        mChapterList.add(0, catalogbeean);
        mOrderList.add(0, catalogbeean);
        cataLogAdapter.notifyDataSetChanged();
        // Catalog is ready, so the saved chapter can now be opened.
        readCurrentChapter();
        disCustomLoading();
    }

    /**
     * Opens currentChapter from the chapter cache when present. Otherwise it requests it, and the
     * answer arrives at showChapterRead or noSubChapter. Rendering happens only if startRead was
     * set by the caller.
     */
    public void readCurrentChapterItemClick() {
        if (CacheManager.getInstance().getChapterFile(bookId, currentChapter) != null) {
            jumpOrInit(currentChapter + "", bookId);
        } else {
            showCustomLoading();
            readPresenter.getChpater(bookId, currentChapter + "", recommendBooks.count_source, isSubAuto);
        }
    }


    /**
     * 翻页阅读
     */
    public void readCurrentChapter() {
        // position[0] is the saved chapter. A saved chapter beyond the catalog is clamped to the
        // last index, so 120 with a list of 101 becomes 100. With an empty list the saved value is
        // kept.
        int[] position = SettingManager.getInstance().getReadProgress(bookId);
        if (position[0] >= mChapterList.size() && mChapterList.size() > 0) {
            currentChapter = mChapterList.size() - 1;
        } else {
            currentChapter = position[0];
        }
        if (CacheManager.getInstance().getChapterFile(bookId, currentChapter) != null) {
            jumpOrInit(currentChapter + "", bookId);
        } else {
            // Before a network fetch, removePayChapterCache drops stale purchase prompts and
            // cached files around the chapter when auto-subscription applies.
            removePayChapterCache(currentChapter);
            showCustomLoading();
            readPresenter.getChpater(bookId, currentChapter + "", recommendBooks.count_source, isSubAuto);
        }
    }

    /**
     * Rebuilds the red-packet dialog from scratch on each call. Tapping open requests the packet
     * for currentChapter (logged in only) and starts the spin animation either way.
     */
    @SuppressLint("WrongConstant")
    private void initMoneyDialog() {
        dialog_money = View.inflate(this, R.layout.dialog_redpacket, null);
        dialogmoney_bookimg = (ImageView) dialog_money.findViewById(R.id.dialog_bookimg);
        PicassoUtil.setPiscassoLoadImage(this, recommendBooks.cover, R.mipmap.zw_icon, dialogmoney_bookimg);
        dialog_money_bookname = (TextView) dialog_money.findViewById(R.id.dialog_bookname);
        dialog_money_bookname.setText(recommendBooks.author);
        dialog_fl = (FrameLayout) dialog_money.findViewById(R.id.dialog_fl);
        dialog_money_open1 = (ImageView) dialog_money.findViewById(R.id.dialog_money_open);
        dialog_money_zhuan1 = (ImageView) dialog_money.findViewById(R.id.dialog_money_zhuan);
        dialog_money_zhuan1.clearAnimation();
        dialog_money_zhuan1.setVisibility(View.GONE);
        dialog_money_tv3 = (TextView) dialog_money.findViewById(R.id.dialog_put_tv3);
        dialog_money_tv2 = (TextView) dialog_money.findViewById(R.id.dialog_put_tv2);
        dialog_money_tv = (TextView) dialog_money.findViewById(R.id.dialog_put_tv);
        dialogmoney = new DialogUtils();
        dialogmoney.displayDialog(this, dialog_money, Gravity.CENTER, true, true);
        dialog_money_open1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReaderApplication.user != null) {
                    readPresenter.getRedPacket(bookId, "" + ReaderApplication.user.getUserid(), currentChapter);
                }
                startPropertyAnim();
            }
        });
    }

    private DialogUtils dialogmoney;
    private LinearLayout rlReadAaSet, rlReadMark, llYuyin;
    private ListView dialog_lv_dir, dialog_lv_tag;
    private CataLogAdapter cataLogAdapter;
    private View dialog_money;
    private TextView dialog_money_tv, dialog_money_tv2, dialog_money_tv3, dialog_money_bookname;
    private FrameLayout dialog_fl;

    private ImageView dialog_money_open1, dialog_money_zhuan1, dialogmoney_bookimg;
    /**
     * Set true by showChapterRead and false by noSubChapter, so it reflects which kind of response
     * arrived last.
     */
    public boolean isMoeny = false;

    /**
     * A new dialog is built only when none is currently showing, so a visible red packet is never
     * replaced.
     */
    private void showMoneyDialog() {
        if (dialogmoney != null) {
            if (!dialogmoney.isShowing()) {
                initMoneyDialog();
                dialogmoney.showDialog();
            }
        } else {
            initMoneyDialog();
            dialogmoney.showDialog();
        }
    }

    /**
     * The 500 ms animation repeats once, so onAnimationRepeat fires after the first turn. The
     * listener attached by getRedPacketMoney or getRedPacketMoneyFive uses that moment to stop the
     * spin and reveal the result.
     */
    @SuppressLint("WrongConstant")
    private void startPropertyAnim() {
        dialog_money_open1.setVisibility(View.GONE);
        dialog_money_zhuan1.setVisibility(View.VISIBLE);
        anim = new MyYAnimation();
        anim.setRepeatCount(1);
        anim.setDuration(500L);
        dialog_money_zhuan1.startAnimation(anim);
    }

    private MyYAnimation anim;
    private View add_shelf_view;
    /**
     * Display copy of the catalog for the drawer. It holds the same entries as mChapterList but
     * may be reversed after the placeholder; chapter numbers always come from mChapterList.
     */
    private List<CataLogBean> mOrderList = new ArrayList<>();
    private TextView add_shelf;
    private TextView not_add_shelf;
    private ReadTimeCountUtil time;
    private TextView tv_add_shelf_msg;
    private TextView get_book_coups;
    private TextView tv1;
    private ScheduleUtilOneMin scheduleUtilOneMin;
    /**
     * Index of the chapter being read in mChapterList; 0 is the placeholder entry.
     */
    public int currentChapter = 0;
    private List<CataLogBean> mChapterList = new ArrayList<>();
    private IntentFilter intentFilter = new IntentFilter();
    private TextView tv_cover;
    private BaseReadView mPageWidget;
    /**
     * Start of the current reading-time window, set in onResume and by resetStartTime.
     */
    private long mStartTime;
    private TextView tv_linespce_small;
    private TextView tv_order;
    private TextView dir_iv;
    private TextView tag_iv;
    private TextView tvClear;
    private TextView tvAddMark;
    private FrameLayout flReadWidget;
    private TextView tvBookMark;
    private LinearLayout share_book;
    private View share_book_view;
    private TextView tv_big_font;
    private TextView tv_pinglun;
    private LinearLayout ll_add_book_tag;
    private RelativeLayout relativeLayout;
    private LinearLayout mTvBookReadCommunity;
    private IndicatorSeekBar seekBar;
    private IndicatorSeekBar yusuSeekBar;
    private TextView download_book;
    private LinearLayout mLlBookReadBottom;
    private SeekBar seekbarLightness;
    /**
     * Server chapter id recorded by onChapterChanged and sent with updateReadTime. It is "" until
     * the first chapter change.
     */
    public String chapterId = "";
    private TextView tv_linespace_middle;
    private TextView tv_linespace_big;
    private LinearLayout mLlBookReadTop;
    private ImageView iv_bookshelf;
    private ImageView iv_close;
    private RelativeLayout rl_guid;
    private TextView tv_slip;
    private TextView tv_fangzhen;
    private DialogUtils addSheflf;
    /**
     * "1" when auto-subscription is on. It is passed with every chapter request and chooses the
     * prefetch rules.
     */
    public String isSubAuto = "1";

    /**
     * 得到最新的订阅状态
     */
    public String pageFactoryIsSubAuto = "1";
    private PtrHTFrameLayout ptrClassicFrameLayout;
    private ImageView book_iv;
    private ImageView sanjiao;
    private int current_order = 0;   // 0 正序  1 倒序
    private RelativeLayout rl_back;
    private TextView mTvBookReadTocTitle;
    private TextView mTvBookReadReading;
    private TextView mTvBookReadChangeSource;
    private TextView mTvBookReadMode;
    private TextView mTvBookReadSettings;
    private TextView mTvBookReadToc;
    private ThemGridAdapter themGridAdapter;
    private List<ReadTheme> themes;
    private GridView gvTheme;
    private BookMarkAdapter bookMarkAdapter;
    private List<BookMark> mMarkList;
    /**
     * Speech bags for the current page from mPageWidget.getVector. The last bag's utterance id
     * decides when the page turns.
     */
    private List<SpeechSynthesizeBag> vector;
    /**
     * Font step from 0 to 10. calcFontSize clamps it and turns it into a pixel size.
     */
    private int currentFountProcess = 0;
    private DialogUtils forcesDialog;
    private TextView shengyin, jieshu, yusu;
    private LinearLayout shengyinLl, yuyinLl, yusuLl;
    private TextView shengyin_tv1, shengyin_tv2, shengyin_tv3, shengyin_tv4, jieshuyuyin_btn, yuYinTime, dingshi;
    private TextView yusuTitle;

    /**
     * ======================语音合成参数配置======================
     */
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * MODEL_FILENAME is a directory prefix. The voice buttons append OfflineResource's file name
     * for the chosen voice and keep the result in modelFilename.
     */
    private final String TEMP_DIR = "/sdcard/baiduTTS";

    private final String TEXT_FILENAME = TEMP_DIR + "/" + "bd_etts_text.dat";

    private final String MODEL_FILENAME = TEMP_DIR + "/";
    /**
     * 离线模型文件路径
     */
    private String modelFilename;

    /**
     * One-shot gate for jumpOrInit. Callers set it before asking for a chapter, and jumpOrInit
     * clears it. Neighbour prefetches also end in showChapterRead, but with the gate closed they
     * only fill the cache and never move the reader.
     */
    private boolean startRead = true;

    /**
     * Applies a changed speed or voice by stopping and re-speaking the current page's bags from
     * the start. A nonzero batchSpeak result stops and releases the engine, shows a toast and
     * hides the speech panel.
     */
    public void restartSyn() {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
            int result = mSpeechSynthesizer.batchSpeak(vector);
            if (result != 0) {
                mSpeechSynthesizer.stop();
                mSpeechSynthesizer.release();
                ToastUtils.showSingleToast("语音合成失败，请检查网络");
                mPageWidget.isSpeech = true;
                llYuyin.setVisibility(View.GONE);
                disCustomLoading();
            }
        }
    }

    @SuppressLint("ResourceType")
    private void initYuyin() {
        // Binds the speech panel views and routes their clicks to onClick.
        llYuyin = (LinearLayout) findViewById(R.id.ll_speech);
        yusuLl = (LinearLayout) findViewById(R.id.yusuLl);
        yusuTitle = (TextView) findViewById(R.id.yusu_time);
        yusuSeekBar = (IndicatorSeekBar) findViewById(R.id.yusu_indicator_SeekBar);
        seekBar = (IndicatorSeekBar) findViewById(R.id.indicator_SeekBar);
        shengyinLl = (LinearLayout) findViewById(R.id.shengyinLl);
        yuyinLl = (LinearLayout) findViewById(R.id.yuyinLl);
        yuYinTime = (TextView) findViewById(R.id.yuyin_time);
        dingshi = (TextView) findViewById(R.id.dingshi);
        yusu = (TextView) findViewById(R.id.yusu);
        shengyin = (TextView) findViewById(R.id.shengyin);
        shengyin_tv1 = (TextView) findViewById(R.id.shengyin_tv1);
        shengyin_tv2 = (TextView) findViewById(R.id.shengyin_tv2);
        shengyin_tv3 = (TextView) findViewById(R.id.shengyin_tv3);
        shengyin_tv4 = (TextView) findViewById(R.id.shengyin_tv4);
        jieshu = (TextView) findViewById(R.id.jieshuyuyin);
        jieshuyuyin_btn = (TextView) findViewById(R.id.jieshuyuyin_btn);

        shengyin.setOnClickListener(this);
        jieshuyuyin_btn.setOnClickListener(this);
        shengyin_tv1.setOnClickListener(this);
        jieshu.setOnClickListener(this);
        dingshi.setOnClickListener(this);
        shengyin_tv2.setOnClickListener(this);
        yusu.setOnClickListener(this);
        shengyin_tv3.setOnClickListener(this);
        shengyin_tv4.setOnClickListener(this);
        // Runs before the seek-bar listeners are attached. Restoring the stored speed therefore
        // does not fire onSectionChanged, whose setParam call needs mSpeechSynthesizer, still null
        // until initialTts.
        initShengDaoSp();

        yusuSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowTitle, boolean fromUserTouch) {
                // Five ticks map to engine speeds "1", "3", "5", "7", "9"; tick 3, for example,
                // stores "7". The value is persisted under "yusu" and read back by initialTts and
                // initShengDaoSp. setParam needs initialTts to have created mSpeechSynthesizer.
                switch (thumbPosOnTick) {
                    case 0:
                        yusuTitle.setText("语速：慢");
                        yusu.setText("语速：慢");
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "1");
                        SpUtil.getInstance().putString("yusu", "1");
                        restartSyn();
                        break;
                    case 1:
                        yusuTitle.setText("语速：较慢");
                        yusu.setText("语速：较慢");
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "3");
                        SpUtil.getInstance().putString("yusu", "3");
                        restartSyn();
                        break;
                    case 2:
                        yusuTitle.setText("语速：正常");
                        yusu.setText("语速：正常");
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
                        SpUtil.getInstance().putString("yusu", "5");
                        restartSyn();
                        break;
                    case 3:
                        yusuTitle.setText("语速：较快");
                        yusu.setText("语速：较快");
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "7");
                        SpUtil.getInstance().putString("yusu", "7");
                        restartSyn();
                        break;
                    case 4:
                        yusuTitle.setText("语速：快");
                        yusu.setText("语速：快");
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "9");
                        SpUtil.getInstance().putString("yusu", "9");
                        restartSyn();
                        break;
                    default:
                        yusuTitle.setText("语速：正常");
                        yusu.setText("语速：正常");
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
                        SpUtil.getInstance().putString("yusu", "5");
                        restartSyn();
                        break;
                }
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int progress) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        seekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar bar, int progress, float progressFloat, boolean fromUserTouch) {

                // Sleep-timer ticks at progress 0, 25, 50, 75 and 100 give 0, 15, 30, 60 and 90
                // minutes. Any other progress counts as off, so intermediate values during a drag
                // briefly cancel the timer.
                switch (progress) {
                    case 0:
                        yuYinTime.setText("未开启");
                        minute = 0;
                        break;
                    case 25:
                        yuYinTime.setText("定时：15分钟");
                        minute = 15;
                        break;
                    case 50:
                        yuYinTime.setText("定时：30分钟");
                        minute = 30;
                        break;
                    case 75:
                        yuYinTime.setText("定时：60分钟");
                        minute = 60;
                        break;
                    case 100:
                        yuYinTime.setText("定时：90分钟");
                        minute = 90;
                        break;
                    default:
                        yuYinTime.setText("未开启");
                        minute = 0;
                        break;
                }

                // Off cancels and drops any running countdown. Otherwise any old countdown is
                // cancelled and a new one of minute × 60 × 1000 ms starts, ticking each second; 30
                // minutes gives 1,800,000 ms.
                if (minute == 0 || progress == 0) {
                    if (time != null) {
                        time.cancel();
                        time = null;
                    }
                    minute = 0;
                    dingshi.setText("定时:未开启");
                } else {
                    if (time != null) {
                        time.cancel();
                    }
                    time = new ReadTimeCountUtil(minute * 60 * 1000, 1000);
                    time.setnextText(new ReadTimeCountUtil.TimeProcess() {
                        @Override
                        public void timeProgress(long mss) {
                            // mss is the remaining time in milliseconds. Minutes wrap at 60, so
                            // above 3600 seconds 60 is added back: 5,400,000 ms gives 5400 s,
                            // minutes 90 % 60 = 30, shown as 90:0. Seconds are not zero-padded, so
                            // 65 s shows 1:5.
                            long millis = mss / 1000;
                            int seconds = (int) (millis % 60);//秒
                            int minutes = (int) ((millis / 60) % 60);//分
                            if (millis > 3600) {
                                dingshi.setText("定时:" + (minutes + 60) + ":" + seconds);
                            } else {
                                dingshi.setText("定时:" + minutes + ":" + seconds);
                            }

                        }

                        @Override
                        public void finishProgress() {
                            // When the timer runs out, speech stops, the panel hides and the timer
                            // state resets. setProgress(0) re-enters the listener's off branch,
                            // where time is already null.
                            mSpeechSynthesizer.stop();
                            mPageWidget.isSpeech = false;
                            llYuyin.setVisibility(View.GONE);
                            time.cancel();
                            time = null;
                            minute = 0;
                            seekBar.setProgress(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dingshi.setText("定时:未开启");
                                }
                            });
                        }
                    });
                    time.start();
                }

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar bar, int thumbPosOnTick, String tickBelowTitle, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar bar, int progress) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar bar) {

            }
        });
    }

    /**
     * Highlights the stored voice: code "1", "0", "3" or "4" maps to a voice button, and unknown
     * codes fall back to "1". It then maps the stored speed "1"–"9" to ticks 0–4, with unknown
     * values falling back to tick 2.
     */
    private void initShengDaoSp() {
        huifuSY();
        String speaker = SpUtil.getInstance().getString("shengdao", "1");
        switch (speaker) {
            case "1":
                shengyin_tv1.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("普通男声");
                break;
            case "0":
                shengyin_tv4.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv4.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("磁性女声");
                break;
            case "3":
                shengyin_tv2.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv2.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("磁性男声");
                break;
            case "4":
                shengyin_tv3.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv3.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("萝莉音");
                break;
            default:
                shengyin_tv1.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("普通男声");
                break;
        }
        String speed = SpUtil.getInstance().getString("yusu", "5");
        switch (speed) {
            case "1":
                yusuSeekBar.setProgress(0);
                yusuTitle.setText("语速：慢");
                yusu.setText("语速：慢");
                break;
            case "3":
                yusuSeekBar.setProgress(1);
                yusuTitle.setText("语速：较慢");
                yusu.setText("语速：较慢");
                break;
            case "5":
                yusuSeekBar.setProgress(2);
                yusuTitle.setText("语速：正常");
                yusu.setText("语速：正常");
                break;
            case "7":
                yusuSeekBar.setProgress(3);
                yusuTitle.setText("语速：较快");
                yusu.setText("语速：较快");
                break;
            case "9":
                yusuSeekBar.setProgress(4);
                yusuTitle.setText("语速：快");
                yusu.setText("语速：快");
                break;
            default:
                yusuSeekBar.setProgress(2);
                yusuTitle.setText("语速：正常");
                yusu.setText("语速：正常");
                break;
        }
    }

    /**
     * Greys all three speech-panel tabs, so the caller can highlight just the one that was tapped.
     */
    private void huifu() {
        dingshi.setTextColor(Color.parseColor("#4E4E4E"));
        yusu.setTextColor(Color.parseColor("#4E4E4E"));
        shengyin.setTextColor(Color.parseColor("#4E4E4E"));
    }

    /**
     * Unselects all four voice buttons before one is marked.
     */
    private void huifuSY() {
        shengyin_tv1.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin);
        shengyin_tv2.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv2.setBackgroundResource(R.drawable.circle_oval_yuyin);
        shengyin_tv3.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv3.setBackgroundResource(R.drawable.circle_oval_yuyin);
        shengyin_tv4.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv4.setBackgroundResource(R.drawable.circle_oval_yuyin);
    }

    /**
     * Sleep-timer length in minutes; 0 means off.
     */
    long minute = 0;

    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onClick(View v) {

        if (v.getId() == R.id.jieshuyuyin || v.getId() == R.id.jieshuyuyin_btn) {
            addAcctorList("read_click_stoplistenbook");
            // Speech is stopped but not released. The next listen tap goes through initialTts,
            // which releases and recreates the engine.
            if (mSpeechSynthesizer != null) {
                mSpeechSynthesizer.stop();
            }
            mPageWidget.isSpeech = false;
            llYuyin.setVisibility(View.GONE);
        } else if (v.getId() == R.id.dingshi) {
            // The three speech tabs (timer, speed, voice) each show their own panel and hide the
            // other two.
            addAcctorList("read_listenset_clicktime");
            huifu();
            dingshi.setTextColor(Color.parseColor(getString(R.color.common)));
            shengyinLl.setVisibility(View.GONE);
            yusuLl.setVisibility(View.GONE);
            yuyinLl.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.yusu) {
            addAcctorList("read_listenset_clickspeed");
            huifu();
            yusuTitle.setText("语速：正常");
            yusu.setTextColor(Color.parseColor(getString(R.color.common)));
            shengyinLl.setVisibility(View.GONE);
            yusuLl.setVisibility(View.VISIBLE);
            yuyinLl.setVisibility(View.GONE);
        } else if (v.getId() == R.id.shengyin) {
            huifu();
            shengyin.setTextColor(Color.parseColor(getString(R.color.common)));
            shengyinLl.setVisibility(View.VISIBLE);
            yusuLl.setVisibility(View.GONE);
            yuyinLl.setVisibility(View.GONE);
        } else if (v.getId() == R.id.shengyin_tv1) {
            addAcctorList("read_listenset_clickvoice_commonman");
            // Each voice button persists its code under "shengdao", sets it as the engine speaker
            // and restarts the current page with the new voice.
            SpUtil.getInstance().putString("shengdao", "1");
            huifuSY();
            modelFilename = MODEL_FILENAME + OfflineResource.setOfflineVoiceType("1");
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "1");
            shengyin_tv1.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("普通男声");
            restartSyn();
        } else if (v.getId() == R.id.shengyin_tv2) {
            addAcctorList("read_listenset_clickvoice_specialman");
            SpUtil.getInstance().putString("shengdao", "3");
            huifuSY();
            modelFilename = MODEL_FILENAME + OfflineResource.setOfflineVoiceType("3");
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "3");
            shengyin_tv2.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv2.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("磁性男声");
            restartSyn();
        } else if (v.getId() == R.id.shengyin_tv3) {
            addAcctorList("read_listenset_clickvoice_luoli");
            SpUtil.getInstance().putString("shengdao", "4");
            huifuSY();
            modelFilename = MODEL_FILENAME + OfflineResource.setOfflineVoiceType("4");
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "4");
            shengyin_tv3.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv3.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("萝莉音");
            restartSyn();
        } else if (v.getId() == R.id.shengyin_tv4) {
            addAcctorList("read_listenset_clickvoice_specialwoman");
            SpUtil.getInstance().putString("shengdao", "0");
            huifuSY();
            modelFilename = MODEL_FILENAME + OfflineResource.setOfflineVoiceType("0");
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
            shengyin_tv4.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv4.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("磁性女声");
            restartSyn();
        } else if (v.getId() == R.id.tingshu) {
            // Listening is refused on the placeholder chapter and on chapters with a stored
            // purchase prompt, since neither has readable text. A network is also required because
            // synthesis runs online.
            if (currentChapter == 0 || SettingManager.getInstance().getNosubReaderBeanDb(bookId, currentChapter + "") != null) {
                ToastUtils.showSingleToast("此页不支持语音阅读");
                return;
            }
            if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                ToastUtils.showSingleToast("离线包下载失败");
                return;
            }
            showCustomLoading();
            initialTts();
            addAcctorList("read_click_listenbook");
            vector = mPageWidget.getVector();
            hideReadBar();
            // An empty page is skipped. Setting isSpeech before nextPage makes onPageChanged speak
            // the following page.
            if (vector.size() <= 0) {
                mPageWidget.isSpeech = true;
                mPageWidget.nextPage();
                return;
            }
            if (mSpeechSynthesizer != null) {
                mPageWidget.isSpeech = true;
                // A nonzero result means the batch could not start, so listening is stopped and
                // cleaned up at once.
                int result = mSpeechSynthesizer.batchSpeak(vector);
                if (result != 0) {
                    mSpeechSynthesizer.stop();
                    mSpeechSynthesizer.release();
                    ToastUtils.showSingleToast("语音合成失败，请检查网络");
                    mPageWidget.isSpeech = false;
                    llYuyin.setVisibility(View.GONE);
                    disCustomLoading();
                }
            }
        } else if (v.getId() == R.id.tvBookReadMode) {
            onClickChangeMode();
        } else if (v.getId() == R.id.tvBookMark) {
            onClickMark();
        } else if (v.getId() == R.id.tvBookReadToc) {
            // Hides the menu, opens the catalog drawer and scrolls with the same formula as
            // onDrawerOpened.
            toggleReadBar();
            openDrawers();
            if (current_order == 0) {
                dialog_lv_dir.setSelection(currentChapter - 5);
            } else {
                dialog_lv_dir.setSelection(mOrderList.size() - currentChapter - 5);
            }
        } else if (v.getId() == R.id.tvClear) {
            clearBookMark();
        } else if (v.getId() == R.id.tvBookReadSettings) {
            setting();
            toggleReadBar();
        } else if (v.getId() == R.id.dialog_dir_iv) {
            // Switches the drawer between the catalog list and the bookmark list. The bookmark
            // list is reloaded each time it is shown.
            dialog_lv_tag.setVisibility(View.GONE);
            dialog_lv_dir.setVisibility(View.VISIBLE);
            tag_iv.setBackgroundResource(R.drawable.right_round_ciicle_empty);
            dir_iv.setBackgroundResource(R.drawable.left_round_ciicle_solid);
            dir_iv.setTextColor(Color.parseColor("#ffffff"));
            tag_iv.setTextColor(getResources().getColor(R.color.common));
            tv_order.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.dialog_tag_iv) {
            dialog_lv_tag.setVisibility(View.VISIBLE);
            dialog_lv_dir.setVisibility(View.GONE);
            dir_iv.setBackgroundResource(R.drawable.left_round_ciicle_empty);
            tag_iv.setBackgroundResource(R.drawable.right_round_ciicle_solid);
            dir_iv.setTextColor(getResources().getColor(R.color.common));
            tag_iv.setTextColor(Color.parseColor("#ffffff"));
            updateMark();
        } else if (v.getId() == R.id.tvBookReadIntroduce) {
            // Toggles the add-bookmark/share pop-up together with its arrow.
            if (rl_pop_addmark.getVisibility() == View.VISIBLE) {
                rl_pop_addmark.setVisibility(View.GONE);
                sanjiao.setVisibility(View.GONE);
            } else {
                rl_pop_addmark.setVisibility(View.VISIBLE);
                sanjiao.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_auto_purch) {
            // Both the row and the checkbox toggle auto-subscription. A logged-out user is sent to
            // login. The result arrives at deleteAutoSuccess or addSubAutoSuccess.
            if (ReaderApplication.user == null) {
                goLogin();
            } else {
                if (isSubAuto.equals("1")) {
                    cancleAutoSub();
                } else {
                    addAutoSub();
                }
            }
        } else if (v.getId() == R.id.ib_is_auto_purch) {
            if (ReaderApplication.user == null) {
                goLogin();
            } else {
                if (isSubAuto.equals("1")) {
                    cancleAutoSub();
                } else {
                    addAutoSub();
                }
            }
        } else if (v.getId() == R.id.tv_small_font) {
            // Font steps change by one; calcFontSize clamps to 0–10 and toasts at either end.
            currentFountProcess = currentFountProcess - 1;
            calcFontSize(currentFountProcess);
        } else if (v.getId() == R.id.tv_big_font) {
            currentFountProcess = currentFountProcess + 1;
            calcFontSize(currentFountProcess);
        } else if (v.getId() == R.id.share_book) {
            gone(rl_pop_addmark);
            Intent intent = new Intent();
            intent.putExtra("bookId", recommendBooks._id);
            intent.setClass(this, ShareActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tvBookReadCommunity) {
            goCommun();
        } else if (v.getId() == R.id.tvBookReadReading) {
            if (ReaderApplication.user != null) {
                dialogRewardView = new DialogRewardView(ReadActivity.this);
                dialogRewardView.setRewardData(bookId);
                dialogRewardView.showPop();
            } else {
                goLogin();
            }

        } else if (v.getId() == R.id.rl_back) {
            // Leaving a book not found in BookInfoCache goes through addBookShelf. That adds a
            // bookmark if the book is already shelved, or shows the add-to-shelf dialog.
            if (BookInfoCache.getInstance().getBookInfo(bookId) == null) {
                addBookShelf();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.download_book) {
            if (recommendBooks != null) {
                // Batch download is refused unless isFree is "0" and bookStatus is not "0".
                // goBatchDownLoad then checks the remaining statuses.
                if (!recommendBooks.isFree.equals("0") || recommendBooks.bookStatus.equals("0")) {
                    ToastUtils.showSingleToast("极品好书，不支持批量下载呢！");
                } else {
                    goBatchDownLoad();
                }
            }
        } else if (v.getId() == R.id.tv_order1) {
            if (mOrderList == null || mOrderList.size() == 0) {
                ToastUtils.showSingleToast("请检查网络是否连接");
                return;
            }
            // Reverses every entry after the placeholder, which stays at index 0: [P, 1, 2, 3]
            // becomes [P, 3, 2, 1]. Both branches do the same reversal, since reversing twice
            // restores the order, and differ only in the flag and label.
            if (current_order == 0) {
                current_order = 1;
                tv_order.setText("正序");
                CataLogBean cataLogBean = mOrderList.get(0);
                List<CataLogBean> es = new ArrayList<>();
                for (int i = 0; i < mOrderList.size(); i++) {
                    if (i != 0) {
                        es.add(mOrderList.get(i));
                    }
                }
                mOrderList.clear();
                Collections.reverse(es);
                mOrderList.addAll(es);
                mOrderList.add(0, cataLogBean);
            } else if (current_order == 1) {
                current_order = 0;
                tv_order.setText("倒序");
                CataLogBean cataLogBean = mOrderList.get(0);
                List<CataLogBean> es = new ArrayList<>();
                for (int i = 0; i < mOrderList.size(); i++) {
                    if (i != 0) {
                        es.add(mOrderList.get(i));
                    }
                }
                mOrderList.clear();
                Collections.reverse(es);
                mOrderList.addAll(es);
                mOrderList.add(0, cataLogBean);
            }

            cataLogAdapter.notifyDataSetChanged();
            dialog_lv_dir.setSelection(0);
        } else if (v.getId() == R.id.rl_img) {
            Book book = new Book();
            // bookId must be numeric here, or parseInt throws.
            book.setArticleid(Integer.parseInt(bookId));
            goDetial(book);
        } else if (v.getId() == R.id.tv_linespce_small) {
            // Applies spacing 0, 1 or 2 to the widget and persists it under "line_space" for
            // initViewId to restore.
            init_line_space_drawable();
            mPageWidget.setLineSpace(0);
            tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid_common);
            tv_linespce_small.setTextColor(getResources().getColor(R.color.common));
            SpUtil.getInstance().putInt("line_space", 0);

        } else if (v.getId() == R.id.tv_linespace_middle) {
            init_line_space_drawable();
            mPageWidget.setLineSpace(1);
            tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("line_space", 1);
            tv_linespace_middle.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.tv_linespace_big) {
            init_line_space_drawable();
            mPageWidget.setLineSpace(2);
            tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("line_space", 2);
            tv_linespace_big.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.tv_fangzhen) {
            // Page-turn modes 0, 1 and 2 are applied to the widget and persisted under
            // "read_turn_way".
            mPageWidget.setPageMode(0);
            init_truan_way_drawable();
            SpUtil.getInstance().putInt("read_turn_way", 0);
            tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid_common);
            tv_fangzhen.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.tv_slip) {
            mPageWidget.setPageMode(1);
            init_truan_way_drawable();
            SpUtil.getInstance().putInt("read_turn_way", 1);
            tv_slip.setBackgroundResource(R.drawable.circle_white_solid_common);
            tv_slip.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.tv_cover) {
            mPageWidget.setPageMode(2);
            init_truan_way_drawable();
            tv_cover.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("read_turn_way", 2);
            tv_cover.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.not_add_shelf) {
            // Model 1 leaves at once. Model 2 leaves only when the dialog is actually showing, and
            // resets the model to 1 first.
            if (dialog_add_shelf_model == 1) {
                finish();
            } else if (dialog_add_shelf_model == 2) {
                if (addSheflf.isShowing()) {
                    dialog_add_shelf_model = 1;
                    addSheflf.dismissDialog();
                    finish();
                }
            }
        } else if (v.getId() == R.id.add_shelf) {
            if (addSheflf.isShowing()) {
                addSheflf.dismissDialog();
            }
            if (ReaderApplication.user != null) {
                // isCollectingRec false makes collectSuccess treat this book, not the
                // recommendation, as the one shelved.
                isCollectingRec = false;
                readPresenter.collectBook(ReaderApplication.user.getUserid() + "", bookId);
            } else {
                goLogin();
            }
        } else if (v.getId() == R.id.iv_close) {
            closeDrawers();
        } else if (v.getId() == R.id.rl_guid) {
            rl_guid.setVisibility(View.GONE);
            // The first-start guide is dismissed permanently.
            SpUtil.getInstance().putBoolean("isFirstStart", false);
        } else if (v.getId() == R.id.wenman) {
            // Opens the linked book's detail page only when wenManBookId is set. The analytics
            // event name depends on bookType.
            if (!TextUtils.isEmpty(recommendBooks.wenManBookId)) {
                if (recommendBooks.bookType == 1) {
                    addCounter("read_samebook_guidance");
                } else {
                    addCounter("read_samecomic_guidance");
                }
                Book book = new Book();
                book.setArticleid(Integer.parseInt(recommendBooks.wenManBookId));
                goDetial(book);
            }

        } else if (v.getId() == R.id.tvAddMark || v.getId() == R.id.ll_add_book_tag) {
            addBookMark();
        } else if (v.getId() == R.id.iv_bookshelf) {
            if (ReaderApplication.user != null) {
                showCustomLoading();
                // Model 2 makes collectSuccess stay on this screen instead of finishing.
                dialog_add_shelf_model = 2;
                isCollectingRec = false;
                readPresenter.collectBook(ReaderApplication.user.getUserid() + "", bookId);
            } else {
                goLogin();
            }
        }
    }

    /**
     * Callers check login first; ReaderApplication.user must be non-null here.
     */
    public void cancleAutoSub() {
        showCustomLoading();
        readPresenter.delAuto("" + ReaderApplication.user.getUserid(), bookId);
    }

    public void addAutoSub() {
        showCustomLoading();
        readPresenter.addSubAuto("" + ReaderApplication.user.getUserid(), bookId);
    }

    protected boolean isNavDrawerOpen() {
        return drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.START);
    }

    /**
     * Back closes the catalog drawer first. Then, for a logged-in user whose recommended book is
     * not yet in BookInfoCache, it offers to shelve that book before leaving. In every other case
     * the normal back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            drawer_layout.closeDrawer(Gravity.START);
        } else {
            if (ReaderApplication.user != null && dataBean != null) {
                if (BookInfoCache.getInstance().getBookInfo(dataBean.getArticleid() + "") == null) {
                    final DialogShelfBookView dialogShelfBookView = new DialogShelfBookView(this, dataBean);
                    dialogShelfBookView.setDialogChoiceListener(new DialogShelfBookView.DialogShelfBookListener() {
                        @Override
                        public void cancelListener() {
                            dialogShelfBookView.disDialog();
                            finish();
                        }

                        @Override
                        public void affirmListener() {
                            if (dataBean != null) {
                                if (dataBean.getArticleid() != null) {
                                    // isCollectingRec true makes collectSuccess report the
                                    // recommended book's id to other screens.
                                    isCollectingRec = true;
                                    readPresenter.collectBook("" + ReaderApplication.user.getUserid(), dataBean.getArticleid());
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }

                        }
                    });
                    dialogShelfBookView.showDialog();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    private void goDetial(Book book) {
        Intent intent = new Intent();
        intent.putExtra("articleid", book.getArticleid() + "");
        intent.putExtra("flag", "ReadActivity");
        intent.setClass(this, DetailActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the phone-binding prompt only on the first call; later calls return at once. Its
     * button closes the prompt and opens PhoneUpdateActivity.
     */
    private void initloadingss(String message) {
        if (forcesDialog == null) {
            forcesDialog = new DialogUtils();
        } else {
            return;
        }
        View view = View.inflate(this, R.layout.loadinginfo_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_message);
        textView.setText(message);
        TextView iknow = (TextView) view.findViewById(R.id.i_know);
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disCustomLoading();
                forcesDialog.dismissDialog();
                Intent intent = new Intent();
                intent.setClass(ReadActivity.this, PhoneUpdateActivity.class);
                startActivity(intent);
            }
        });
        forcesDialog.displayDialog(ReadActivity.this, view, Gravity.CENTER, true, false);
    }


    /**
     * Pass-through to the presenter; the answer arrives at rewardSuccess or rewardFailure.
     */
    public void reward(String authorsay, String bookid, String money, String chapterIndex, String number) {
        readPresenter.reward(authorsay, bookid, money, chapterIndex, number);
    }

    public void setAddTagModel(int model) {
        ptrClassicFrameLayout.setAddTagModel(model);
    }

    public String getBookCover() {
        return recommendBooks.cover;
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // Nothing to prefetch until the catalog covers currentChapter.
        if (currentChapter >= mChapterList.size()) {
            return;
        }
        CataLogBean catalogbeean = mChapterList.get(currentChapter);
        // Prefetch after reconnecting. With auto-subscription on a VIP chapter, only unpaid
        // neighbours at currentChapter ± 1 are fetched. Otherwise uncached chapters from
        // currentChapter - 1 to + 2 are fetched. The current chapter and the placeholder are
        // always skipped. For chapter 5: first rule 4 and 6, second rule 4, 6 and 7.
        if (isSubAuto.equals("1") && catalogbeean.getIs_vip().equals("1")) {
            for (int i = currentChapter - 1; i <= currentChapter + 1; i++) {
                if (i >= mChapterList.size()) {
                    break;
                }
                if (i > 0) {
                    if (i == currentChapter) {
                        continue;
                    }
                    CataLogBean catalogbeean2 = mChapterList.get(i);
                    if (catalogbeean2.getIs_paid().equals("0")) {
                        readPresenter.getChpater(bookId, i + "", recommendBooks.count_source, isSubAuto);
                    }
                }
            }
        } else {
            for (int i = currentChapter - 1; i <= currentChapter + 2; i++) {
                if (i >= mChapterList.size()) {
                    break;
                }
                if (i > 0) {
                    if (i == currentChapter) {
                        continue;
                    }
                    if (CacheManager.getInstance().isExitChapter(bookId, i)) {
                        continue;
                    } else {
                        if (i == 0) {
                            if (!CacheManager.getInstance().isExitChapter(bookId, i)) {
                                readPresenter.getChpater(bookId, i + "", recommendBooks.count_source, isSubAuto);
                            }
                        } else {
                            readPresenter.getChpater(bookId, i + "", recommendBooks.count_source, isSubAuto);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onNetDisconnected() {
    }

    /**
     * Top-up amount scaled by 100 as a string, so "6" becomes "600.0". getCheckLastOrder writes it
     * into the user's balance before refreshing from the server.
     */
    private String goWebViewPayMoney = "0";

    /**
     * Builds the payment URL from price, user id, channel, rechargeType, app version, device id
     * and the stored "ISWOMAN" value, then loads it in a fresh bridge web view. A logged-in user
     * is required. The six-second countdown shows a slow-network toast if no payment app is
     * opened.
     */
    public void goWebViewPay(String price) {
        goWebViewPayMoney = String.valueOf(Double.parseDouble(price) * 100);
        showCustomLoading();
        showCustomLoading();
        if (countDownTimer == null) {
            countDownTimer = CountDownTimerUtils.getCountDownTimer();
        }
        countDownTimer.setMillisInFuture(6000);      // 设置倒计时时长
        countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                ToastUtils.showSingleToast("网络缓慢，请重试！");
                disCustomLoading();
            }
        });
        countDownTimer.start();
        String uid = "" + ReaderApplication.user.getUserid();
        String channel = ChannelUtil.getChannel(ReaderApplication.sInstance);
        String userSex = SpUtil.getInstance().getString("ISWOMAN", "");

        String url = UrlConstant.NEWPAY + "money=" + price
                + "&" + "userid=" + uid + "&"
                + "channel_source=" + channel + "&"
                + "source=" + rechargeType + "&"
                + "device_type=android" + "&"
                + "version=" + ReaderApplication.version + "&"
                + "device_id=" + ReaderApplication.szImei + "&"
                + "channel=" + userSex;
        System.out.println("url-ss--" + url);
        // Only one payment web view is kept; the previous one is destroyed.
        if (payWebView != null) {
            payWebView.destroy();
        }
        WVJBWebView wvjbWebView = new WVJBWebView(this);
        payWebView = wvjbWebView;
        wvjbWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvjbWebView.clearCache(true);
        wvjbWebView.setWebViewClient(new WVJBWebViewClient(wvjbWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // The bridge base class sees every URL first.
                super.shouldOverrideUrlLoading(view, url);
                // The URL loaded before this one becomes the Referer for this load.
                if (!TextUtils.isEmpty(backUrl)) {
                    extraHeaders = new HashMap();
                    extraHeaders.put("Referer", backUrl);
                }
                backUrl = url;
                // Bridge-scheme URLs are left to the web view.
                if (url == null || url.equals("wvjbscheme://__BRIDGE_LOADED__") || url.contains("wvjbscheme:")) {
                    return false;
                }
                try {
                    if ((url.startsWith("weixin://") || url.startsWith("mailto://") || url.startsWith("tel://") || url.startsWith("alipays://") || url.startsWith("alipay://"))) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        isGoWebViewPay = true;
                        if (url.startsWith("weixin://")) {
                            Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(URLDecoder.decode(url, "UTF-8")));
                            ReadActivity.this.startActivity(intent3);
                        } else {
                            Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            ReadActivity.this.startActivity(intent3);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    // If the hand-off throws, for example when no installed app accepts the link,
                    // the URL is returned to the web view.
                    return false;
                }
                // Other URLs are loaded manually so the Referer header can be attached once one
                // exists.
                if (extraHeaders != null && extraHeaders.size() > 0) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        wvjbWebView.loadUrl(url);
    }

    /**
     * Consecutive order-check failures.
     */
    private int Numb = 0;

    @Override
    public void getCheckLastOrder(String msg) {
        disCustomLoading();
        if (ReaderApplication.user != null) {
            if (!TextUtils.isEmpty(goWebViewPayMoney)) {
                ReaderApplication.user.setRemain(goWebViewPayMoney);
            }
            // 从服务器拉取最新的用户信息（用户余额）
            readPresenter.getMyInfo(ReaderApplication.user.getUserid());
        }
        // After a confirmed payment, stored purchase-prompt configs are cleared and the current
        // chapter is redrawn through the opened gate.
        configBeanDao.deleteAll();
        startRead = true;
        jumpOrInit("" + currentChapter, bookId);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getCheckLastOrderFail(String msg) {
        // Retries the order check every 500 ms on a background thread. The fifth consecutive
        // failure resets the counter and shows the message: failures 1–4 retry, failure 5 stops.
        Numb = Numb + 1;
        if (Numb == 5 || Numb > 5) {
            Numb = 0;
            disCustomLoading();
            ToastUtils.showSingleToast(msg);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    readPresenter.getCheckLastOrder();
                    e.printStackTrace();
                }
                readPresenter.getCheckLastOrder();
            }
        }).start();

    }

    @Override
    public void getOutBookRec(GetOutBookRecBean.DataBean data) {
        dataBean = data;
    }

    /**
     * Redraws the current chapter through the opened gate, for callers outside this activity.
     */
    public void notifyPageFactory() {
        startRead = true;
        jumpOrInit("" + currentChapter, bookId);
    }

    /**
     * Either "wechat" or "alipay", sent as the source parameter of the payment URL.
     */
    public String rechargeType = "wechat";
    private String backUrl = "";
    public String payMoney = "99";

    /**
     * Lets the user choose a payment method, stores it in rechargeType and redraws the current
     * chapter.
     */
    public void dialogRedPay() {
        final DialogRadPayView dialogRadPayView = new DialogRadPayView(this, rechargeType);
        dialogRadPayView.setDialogRadPayListener(new DialogRadPayView.dialogradPayListener() {
            @Override
            public void setWeXinListener() {
                rechargeType = "wechat";
                dialogRadPayView.disDialog();
                startRead = true;
                jumpOrInit("" + currentChapter, bookId);
            }

            @Override
            public void setZhifuBaoListener() {
                rechargeType = "alipay";
                dialogRadPayView.disDialog();
                startRead = true;
                jumpOrInit("" + currentChapter, bookId);
            }
        });
        dialogRadPayView.showDialog();
    }

    /**
     * Messages from ObservableManager, keyed by args[0], which must be non-null. String keys are
     * checked first, so any other String falls into the "ok" check. An Integer reloads user,
     * catalog and chapter, and marks the next onRestart as a login return. A Long closes the
     * screen.
     */
    @Override
    public Void function(Object... args) {
        if (args[0].equals("getbookinfo")) {
            LogUtils.e(bookId);
            if (!TextUtils.isEmpty(bookId)) {
                getBookInfo(bookId);
            }
        } else if (args[0].equals("EvaluateBookActivity")) {
            if (!args[1].equals("0")) {
                recommendBooks.is_grade = "1";
            }
        } else if (args[0].equals("1")) {
            recommendBooks.isInShelf = true;
        } else if (args[0].equals("AdvActivity")) {
            // isFree "5" is treated as free by onChapterChanged. Pay caches are cleared so locked
            // chapters are fetched again.
            recommendBooks.isFree = "5";
            clearPayCache();
            startRead = true;
            readCurrentChapterItemClick();
        } else if (args[0] instanceof String) {
            if (args[0].equals("ok")) {
                readPresenter.getMyInfo(ReaderApplication.user.getUserid());
            }
        } else if (args[0] instanceof Integer) {
            isLoginRestart = true;
            if (ReaderApplication.user != null) {
                readPresenter.getMyInfo(ReaderApplication.user.getUserid());
            }
            readPresenter.getBookToc(bookId);
            clearPayCache();
            startRead = true;
            readCurrentChapterItemClick();
        } else if (args[0] instanceof Long) {
            finish();
        }
        return null;
    }

    /**
     * Steps 0–10 give 12 + 1.7 × step dp, so step 4 gives 18.8 dp before conversion to pixels.
     * Out-of-range steps are clamped and toasted without changing the widget's font.
     */
    private void calcFontSize(int size) {
        if ((size >= 0 && size <= 10)) {
            mPageWidget.setFontSize(ScreenUtils.dpToPxInt(12 + (size * 1.7f)));
            currentFountProcess = size;
        } else if (size < 0) {
            currentFountProcess = 0;
            ToastUtils.showSingleToast("已经最小字体了");
        } else if (size > 10) {
            currentFountProcess = 10;
            ToastUtils.showSingleToast("已经最大字体了");
        }
    }

    public void goRecommend() {
        // Speech stops before leaving, so the next screen does not keep reading this book.
        mPageWidget.isSpeech = false;
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
        }
        llYuyin.setVisibility(View.GONE);
        Intent it = new Intent();
        it.setClass(this, LastChapterRecommend.class);
        it.putExtra("isGrade", recommendBooks.is_grade);
        if (recommendBooks.isfinish.equals("1")) {
            it.putExtra("isFinish", true);
        } else {
            it.putExtra("isFinish", false);
        }
        it.putExtra("visible", recommendBooks.visible + "");
        it.putExtra("bookType", recommendBooks.bookType + "");
        it.putExtra("lengthType", recommendBooks.length_type + "");
        it.putExtra("bookid", recommendBooks._id);
        it.putExtra("title", recommendBooks.title);
        startActivity(it);
    }

    private void goRechage() {
        Intent goRechage = new Intent();
        goRechage.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
        goRechage.putExtra("source", "pay");
        goRechage.putExtra("articleid", bookId + "");
        goRechage.setClass(this, AdvActivity.class);
        startActivity(goRechage);
    }

    private void goLottery() {
        Intent goRechage = new Intent();
        goRechage.putExtra("url", UrlConstant.URL + "/activity/rewardDial");
        goRechage.setClass(this, AdvActivity.class);
        startActivity(goRechage);
    }

    public void goRechageMonthPay() {
        Intent goRechage = new Intent();
        goRechage.putExtra("url", UrlConstant.SUPERVIP);
        goRechage.setClass(this, AdvActivity.class);
        startActivity(goRechage);
    }

    public void goLogin() {
        Intent intent = new Intent();
        intent.putExtra("isOtherLogin", false);
        intent.setClass(ReadActivity.this, LoginActivity.class);
        intent.putExtra("isback", true);
        startActivity(intent);
    }

    /**
     * 去评论列表界面
     */
    private void goCommun() {
        Intent intent = new Intent();
        intent.setClass(this, AllCommentActivity.class);
        intent.putExtra("bookid", bookId);
        startActivity(intent);
    }

    /**
     * Status "0", "2" and "3" are refused with their own toasts; any other status opens batch
     * download with the book's id, length type and book type.
     */
    private void goBatchDownLoad() {
        if (ReaderApplication.user == null) {
            goLogin();
        } else {
            if (recommendBooks.bookStatus.equals("0")) {
                ToastUtils.showSingleToast("极品好书，不支持批量下载呢！");
            } else if (recommendBooks.bookStatus.equals("2")) {
                ToastUtils.showSingleToast("抱歉，该书籍暂时下架");
            } else if (recommendBooks.bookStatus.equals("3")) {
                ToastUtils.showSingleToast("抱歉，该书籍永久下架");
            } else {
                Intent intent = new Intent();
                intent.putExtra("bookid", bookId + "");
                intent.putExtra("fromflag", "read");
                intent.putExtra("lengthtype", recommendBooks.length_type + "");
                intent.putExtra("booktype", recommendBooks.bookType + "");
                intent.setClass(ReadActivity.this, BatchDownLoadActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 隐藏阅读界面的操作SystemUI
     */
    @SuppressLint("WrongConstant")
    private synchronized void hideReadBar() {
        // If every panel is already gone, the method returns early so no slide-out animation plays
        // on hidden views.
        if (mLlBookReadBottom.getVisibility() == View.GONE && mLlBookReadTop.getVisibility() == View.GONE && rlReadMark.getVisibility() == View.GONE && rl_pop_addmark.getVisibility() == View.GONE && iv_bookshelf.getVisibility() == View.GONE) {
            return;
        }

        hideStatusBar();
        mLlBookReadBottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_from_bottom));
        mLlBookReadTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_from_top));
        if (iv_bookshelf.getVisibility() == View.VISIBLE) {
            iv_bookshelf.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_from_rigth));
        }

        // Hides the menus, the pop-up and its arrow, and the shelf icon together.
        gone(mLlBookReadBottom, mLlBookReadTop, rlReadMark, rl_pop_addmark, sanjiao, iv_bookshelf);
    }

    /**
     * 显示阅读界面上的操作SystemUI
     */
    private synchronized void showReadBar() {
        // Only the top and bottom bars slide in; the shelf icon and pop-up stay hidden.
        showStatusBar();
        if (this != null) {
            mLlBookReadBottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
            mLlBookReadTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top));
        }
        visible(mLlBookReadBottom, mLlBookReadTop);
    }

    private void toggleReadBar() {
        if (isVisible(mLlBookReadTop) && isVisible(mLlBookReadBottom)) {
            hideReadBar();
        } else {
            // On the first menu opening the flag is only stored and the listening guide stays
            // visible. Later openings hide it.
            boolean tingshuyindao = SpUtil.getInstance().getBoolean("tingshuyindao",false);
            if(tingshuyindao){
                yindaoRl.setVisibility(View.GONE);
            }else {
                SpUtil.getInstance().putBoolean("tingshuyindao",true);
            }
            showReadBar();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {  /*返回键*/
            // Any back press for a book not found in BookInfoCache also goes through addBookShelf.
            if (BookInfoCache.getInstance().getBookInfo(bookId) == null) {
                addBookShelf();
            }

            // Back closes, in order, the settings panel, then the menu, then active speech,
            // consuming the key each time. Otherwise it falls through to the default handling.
            if (isVisible(rlReadAaSet)) {
                gone(rlReadAaSet);
                return true;
            } else if (isVisible(mLlBookReadBottom)) {
                hideReadBar();
                return true;
            } else if (mPageWidget != null && mPageWidget.isSpeech) {
                llYuyin.setVisibility(View.GONE);
                if (mSpeechSynthesizer != null) {
                    mSpeechSynthesizer.stop();
                }
                mPageWidget.isSpeech = false;
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleReadBar();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // 非朗读时音量键用于翻页
            if (!mPageWidget.isSpeech) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (!mPageWidget.isSpeech) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While speaking, every key-up is reported unhandled without calling super.
        if (mPageWidget == null) return super.onKeyUp(keyCode, event);
        if (mPageWidget.isSpeech) {
            return false;
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                mPageWidget.nextPage();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mPageWidget.prePage();
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        }
    }

    /**
     * Permission results are ignored; speech setup does not wait for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void reload() {
    }

    /**
     * Receives chapter, page, click and failure events from the page widget.
     */
    class ReadListener implements OnReadStateChangeListener {

        @Override
        public void onChapterChanged(final int chapter) {
            if (ReaderApplication.user != null) {
                // Shows the red-packet dialog when the stored flag for this user, book and chapter
                // is "1". Any open red-packet dialog is dismissed first.
                String is_redpacket = SettingManager.getInstance().getIs_redpacket(ReaderApplication.user.getUserid(), bookId, chapter + "");
                if (is_redpacket != null && !TextUtils.isEmpty(is_redpacket) && "1".equals(is_redpacket)) {
                    if (dialogmoney != null) {
                        dialogmoney.dismissDialog();
                    }
                    showMoneyDialog();
                }
            }
            final CataLogBean currCatalogbeean = mChapterList.get(chapter);
            chapterId = currCatalogbeean.getChapterId();
            // For chapters that are readable (paid, not VIP, or isFree "5"), author notes are
            // fetched for chapter - 1 to chapter + 1 when chapter > 1, and for this chapter alone
            // otherwise.
            if (currCatalogbeean.getIs_paid().equals("1") || currCatalogbeean.getIs_vip().equals("0") || recommendBooks.isFree.equals("5")) {
                if (chapter > 1) {
                    for (int i = chapter - 1; i <= chapter + 1; i++) {
                        if (i > mChapterList.size()) {
                            break;
                        }
                        if (currCatalogbeean.getIs_paid().equals("1") || currCatalogbeean.getIs_vip().equals("0") || recommendBooks.isFree.equals("5")) {
                            readPresenter.getAuthorSay(bookId, i + "");
                        }
                    }
                } else {
                    readPresenter.getAuthorSay(bookId, chapter + "");
                }
            }
            // showCurrentChapterRead saves this count before the widget shows the chapter. An
            // empty or missing count would make parseInt throw.
            int thisChapterAllFontNumber = Integer.parseInt(SettingManager.getInstance().getCurrentChapterUnitlCount(bookId, chapter + ""));
            mPageWidget.setPreChapterFontNum(thisChapterAllFontNumber);
            currentChapter = chapter;
            // Keeps BookInfoCache's progress for the book on the newly entered chapter.
            BookInfoCache.getInstance().updateBookChapter(bookId, currentChapter);
            // The adapter is updated on the UI thread, since this callback may not arrive on it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cataLogAdapter.setCurrentChapter(currentChapter);
                }
            });
            // 预加载相邻章节
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Prefetch 50 ms later. With auto-subscription on a VIP chapter, chapter ± 1
                    // is fetched when uncached, or when cached but still unpaid, so
                    // auto-subscription can buy it. Otherwise uncached chapters from chapter - 1
                    // to + 2 are fetched. Answers only fill the cache because startRead is closed.
                    if ("1".equals(isSubAuto) && "1".equals(currCatalogbeean.getIs_vip())) {
                        for (int i = chapter - 1; i <= chapter + 1; i++) {
                            if (i >= mChapterList.size()) {
                                break;
                            }
                            if (i > 0) {
                                if (i == chapter) {
                                    continue;
                                }
                                if (!CacheManager.getInstance().isExitChapter(bookId, i)) {
                                    readPresenter.getChpater(bookId, i + "", recommendBooks.count_source, isSubAuto);
                                } else {
                                    CataLogBean catalogbeean2 = mChapterList.get(i);
                                    if (catalogbeean2.getIs_paid().equals("0")) {
                                        readPresenter.getChpater(bookId, i + "", recommendBooks.count_source, isSubAuto);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = chapter - 1; i <= chapter + 2; i++) {
                            if (i >= mChapterList.size()) {
                                break;
                            }
                            if (i > 0) {
                                if (i == chapter) {
                                    continue;
                                }
                                if (!CacheManager.getInstance().isExitChapter(bookId, i)) {
                                    if (i == 0) {
                                        if (!CacheManager.getInstance().isExitChapter(bookId, i)) {
                                            readPresenter.getChpater(bookId, i + "", recommendBooks.count_source, isSubAuto);
                                        }
                                    } else {
                                        readPresenter.getChpater(bookId, i + "", recommendBooks.count_source, isSubAuto);
                                    }
                                }
                            }
                        }
                    }
                }
            }, 50);
        }

        @Override
        public void onPageChanged(int chapter, int page, Vector<String> vcPage) {
            // Nothing to do until speech has been started at least once.
            if (mSpeechSynthesizer == null) return;
            // While listening, each new page is spoken unless the chapter holds a purchase prompt.
            // A purchase page, or not listening, stops speech and clears isSpeech.
            if (mPageWidget.isSpeech && SettingManager.getInstance().getNosubReaderBeanDb(bookId,currentChapter+"")==null) {
                vector = mPageWidget.getVector();
                // Empty pages are skipped; the next onPageChanged picks up the following page.
                if(vector.size()==0){
                    mPageWidget.nextPage();
                    return;
                }
                int result = mSpeechSynthesizer.batchSpeak(vector);
                if (result != 0) {
                    mSpeechSynthesizer.stop();
                    mSpeechSynthesizer.release();
                    ToastUtils.showSingleToast("语音合成失败，请检查网络");
                    mPageWidget.isSpeech = false;
                    llYuyin.setVisibility(View.GONE);
                    disCustomLoading();
                }

            } else {
                mPageWidget.isSpeech = false;
                mSpeechSynthesizer.stop();
            }
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            ToastUtils.showSingleToast("本章节没有内容");
            // A chapter beyond the catalog clamps to the last one and opens the end-of-book
            // recommendation. The current chapter is then requested again.
            if (chapter >= mChapterList.size()) {
                currentChapter = mChapterList.size() - 1;
                goRecommend();
            }
            readCurrentChapterItemClick();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onCenterClick() {
            // During speech a centre tap pauses and shows the control panel, or resumes and hides
            // it. Otherwise it closes the settings panel or toggles the menu.
            if (mPageWidget.isSpeech && mSpeechSynthesizer != null) {
                if (llYuyin.getVisibility() == View.VISIBLE) {
                    mSpeechSynthesizer.resume();
                    llYuyin.setVisibility(View.GONE);
                } else {
                    mSpeechSynthesizer.pause();
                    llYuyin.setVisibility(View.VISIBLE);
                }

            } else {
                if (rlReadAaSet.getVisibility() == View.VISIBLE) {
                    gone(rlReadAaSet);
                } else {
                    toggleReadBar();
                }
            }
        }

        @Override
        public void onFlip() {
            gone(rlReadAaSet);
            hideReadBar();
        }
    }

    /**
     * Every brightness change, including programmatic ones, is applied to the window and
     * persisted.
     */
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            BrightnessUtils.setScreenBrightness(progress, ReadActivity.this);
            SettingManager.getInstance().saveReadBrightness(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Lottery dialog built by initDialog for rewardSuccess.
     */
    private DialogUtils dialog2;

    public String authorsay = "";


    /**
     * Requires login. The book counts as shelved if recommendBooks.isInShelf is set or its id
     * appears in the list stored under "OneShouchang". A shelved book gets a bookmark instead;
     * otherwise the add-to-shelf dialog opens in model 2.
     */
    private void addBookShelf() {
        if (ReaderApplication.user == null) {
            goLogin();
        } else {
            gone(rl_pop_addmark);
            hideReadBar();
            boolean isinshelf = false;
            List<Book> saves = (List<Book>) SpUtil.getInstance().getObject("OneShouchang", null);
            if (saves != null) {
                for (int i = 0; i < saves.size(); i++) {
                    if (String.valueOf(saves.get(i).getArticleid()).equals(bookId)) {
                        isinshelf = true;
                    }
                }
            }
            if (recommendBooks.isInShelf || isinshelf) {//收藏判断
                addBookMark();
            } else {
                tv_add_shelf_msg.setText("加入书架，方便下次阅读");
                dialog_add_shelf_model = 2;
                addSheflf.showDialog();
            }
        }
    }

    /**
     * Each author-say dialog follows one pattern: dismiss the previous instance, log an analytics
     * event, then show a fresh dialog for the book. Logged-out users go to login instead.
     */
    public void dialogReWard(String authorsay) {
        if (dialogRewardCommentView != null) {
            dialogRewardCommentView.dismiss();
        }
        if (ReaderApplication.user != null) {
            MobclickAgent.onEvent(this, "read_authorsay_reward");
            dialogRewardCommentView = new DialogRewardCommentView(this, authorsay);
            dialogRewardCommentView.setRewardData(bookId);
            dialogRewardCommentView.showPop();
        } else {
            goLogin();
        }

    }

    public void dialogStarReWard(String authorsay) {
        if (dialogStarView != null) {
            dialogStarView.dismiss();
        }
        if (ReaderApplication.user != null) {
            MobclickAgent.onEvent(this, "read_authorsay_star");
            dialogStarView = new DialogStarView(this, authorsay);
            dialogStarView.setRewardData(bookId);
            dialogStarView.showPop();
        } else {
            goLogin();
        }
    }

    /**
     * Opens comments for currentChapter; login required.
     */
    public void intentchapterdetail() {
        if (ReaderApplication.user != null) {
            addAcctorList("read_authorsay_bottom_gocomment");
            Intent it = new Intent();
            it.putExtra("articleid", bookId);
            it.putExtra("chapterid", currentChapter + "");
            it.putExtra("bookUrl", recommendBooks.cover);
            it.putExtra("title", recommendBooks.title);
            it.setClass(this, ChapterCommentActivity.class);
            startActivity(it);
        } else {
            goLogin();
        }


    }

    public void dialogReCommendReWard(String authorsay) {
        if (dialogReCommendView != null) {
            dialogReCommendView.dismiss();
        }
        if (ReaderApplication.user != null) {
            MobclickAgent.onEvent(this, "read_authorsay_recommend");
            dialogReCommendView = new DialogReCommendView(this, authorsay);
            dialogReCommendView.setRewardData(bookId);
            dialogReCommendView.showPop();
        } else {
            goLogin();
        }

    }

    public void dialogComment() {
        if (dialogRewardCommentView != null) {
            dialogRewardCommentView.dismiss();
        }
        if (ReaderApplication.user != null) {
            MobclickAgent.onEvent(this, "read_authorsay_comment");
            dialogCommentView = new DialogCommentReadView(this);
            dialogCommentView.setRewardData(bookId);
            dialogCommentView.showPop();
        } else {
            goLogin();
        }

    }

    private DialogCommentReadView dialogCommentView;
    /**
     * 1 means a successful shelve, or declining, closes the screen. 2 means stay on the screen;
     * collectSuccess and the not_add_shelf click reset it to 1.
     */
    private int dialog_add_shelf_model = 1;

    /**
     * The requested chapter lies outside the stored catalog. The saved chapter list is dropped and
     * the catalog fetched again; showBookToc then reopens the saved chapter.
     */
    @Override
    public void noOutOfRange() {

        closeDrawers();
        disCustomLoading();

        showCustomLoading();
        SettingManager.getInstance().removeChapterList(context, bookId);
        readPresenter.getBookToc(bookId);

    }

    @Override
    public void resetStartTime() {
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void purcharseChapterSuccess(String s, String s1, String s2, String s3) {
        // s3 carries the new auto-subscription state. It updates the checkbox and is forwarded to
        // the detail screen.
        isSubAuto = s3;
        ToastUtils.showSingleToast("订购成功");
        ObservableManager.newInstance().notify("DetailActivity", "ispaid", isSubAuto);
        if (isSubAuto.equals("0")) {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        } else {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        }
        // The widget's stored pages and paid caches are cleared, then the bought chapter is
        // requested again through the opened gate and the balance refreshed.
        startRead = true;
        mPageWidget.clearMap();
        removePayChapterCache(currentChapter);
        readPresenter.getChpater(bookId, currentChapter + "", recommendBooks.count_source, isSubAuto);
        if (ReaderApplication.user != null) {
            readPresenter.getMyInfo(ReaderApplication.user.getUserid());
        }
    }

    @Override
    public void purcharseChapterFailure(String error) {
        disCustomLoading();
        // An already-subscribed error needs no action. A balance error opens the recharge page.
        // The message is always shown.
        if (error.contains("已订阅")) {

        } else if (error.contains("余额")) {
            goRechage();
        }
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void rewardSuccess(String msg, FirstPayUserBean drawLotteryBean) {
        MobclickAgent.onEvent(this, "read_authorsay_confirmreward");
        if (dialogRewardView != null) {
            dialogRewardView.dismiss();
        }
        ToastUtils.showSingleToast(msg);
        // When a lottery chance comes with the reward, the draw count and luck value are enlarged
        // and coloured. Each span starts after its fixed prefix (6 and 12 characters): 3 draws
        // span 6–7, luck 25 spans 12–14.
        if (drawLotteryBean != null) {
            initDialog();
            dialog2.showDialog();
            String ddd = "恭喜你,获得" + drawLotteryBean.getDrawNum() + "次抽奖机会";
            String sss = "100%中奖呦,幸运值:" + drawLotteryBean.getLucky();
            ForegroundColorSpan reLulerSpan = new ForegroundColorSpan(getResources().getColor(R.color.common));
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(ddd);
            mSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(60), "恭喜你,获得".length(), "恭喜你,获得".length() + String.valueOf(drawLotteryBean.getDrawNum()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder.setSpan(reLulerSpan, "恭喜你,获得".length(), "恭喜你,获得".length() + String.valueOf(drawLotteryBean.getDrawNum()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv1.setText(mSpannableStringBuilder);
            SpannableStringBuilder mSpannableStringBuilder2 = new SpannableStringBuilder(sss);
            mSpannableStringBuilder2.setSpan(new AbsoluteSizeSpan(40), "100%中奖呦,幸运值:".length(), "100%中奖呦,幸运值:".length() + (drawLotteryBean.getLucky().toString()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder2.setSpan(reLulerSpan, "100%中奖呦,幸运值:".length(), "100%中奖呦,幸运值:".length() + (drawLotteryBean.getLucky().toString()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            get_book_coups.setText(mSpannableStringBuilder2);

        }
    }

    @Override
    public void rewardFailure(String msg) {
        if (dialogRewardView != null) {
            dialogRewardView.dismiss();
        }
        // After a failed reward the balance is refreshed from the server.
        if (ReaderApplication.user != null) {
            readPresenter.getMyInfo(ReaderApplication.user.getUserid());
        }
        ToastUtils.showSingleToast(msg);
    }

    private void initDialog() {
        dialog2 = new DialogUtils();
        View view = LayoutInflater.from(this).inflate(R.layout.sign_dialogview, null);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        get_book_coups = (TextView) view.findViewById(R.id.get_book_coups);
        dialog2.displayDialog(this, view, Gravity.CENTER, true, false);
        Button signInButton = (Button) view.findViewById(R.id.sign_in_button);
        signInButton.setText("去抽奖");
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismissDialog();
                goLottery();
            }
        });
    }

    /**
     * Handles chapter content from the server. For a VIP chapter of a book whose isFree is not
     * "0", it records the chapter in the free-VIP table so clearPayCache removes it later. For an
     * unpaid VIP chapter, it drops the prompt and cache, deducts the price locally and marks the
     * chapter paid. index is the chapter number as a string and must be within mChapterList.
     */
    @Override
    public synchronized void showChapterRead(RederBookBean bean, String index, String bookid) {
        isMoeny = true;
        closeDrawers();
        if (bean != null) {
            if (mChapterList.size() > currentChapter && !index.equals("0")) {
                CataLogBean currCatalogbeean = mChapterList.get(Integer.parseInt(index));
                if (mChapterList.size() > currentChapter && !index.equals("0")) {
                    if (currCatalogbeean.getIs_vip().equals("1")) {
                        if (!recommendBooks.isFree.equals("0")) {
                            FreeVipChapterBean freeVipChapterBean = new FreeVipChapterBean();
                            freeVipChapterBean.setArticleid(bookid);
                            freeVipChapterBean.setChapterid(currCatalogbeean.getDisplayorder());
                            freeVipChapterBeanDao.insert(freeVipChapterBean);
                            showCurrentChapterRead(bean, index, bookid);
                            return;
                        }
                        if (currCatalogbeean.getIs_paid().equals("0")) {
                            SettingManager.getInstance().removeCurrentNosubeanDb(bookid, index);
                            CacheManager.getInstance().removeChapter(bookid, Integer.parseInt(index));
                            if (ReaderApplication.user != null) {
                                String priceStr = currCatalogbeean.getPrice();
                                double remain = Double.parseDouble(ReaderApplication.user.getRemain());
                                double price = Double.parseDouble(priceStr);
                                String remain2Str = ReaderApplication.user.getRemain2();
                                int remain2 = 0;
                                // remain2 is spent before remain. With remain2 10 and price 5,
                                // remain2 becomes "5". With remain2 3 and price 5, remain2 becomes
                                // "0" and remain drops by 2. With remain2 0, remain drops by 5.
                                // getMyInfo then replaces these with server values.
                                if (remain2Str != null && !remain2Str.equals("") && !remain2Str.equals("0") && !TextUtils.isEmpty(remain2Str)) {
                                    remain2 = (int) Double.parseDouble(remain2Str);
                                }
                                if (remain2 >= price) {
                                    ReaderApplication.user.setRemain2((int) (remain2 - price) + "");
                                } else {
                                    if (remain2 == 0) {
                                        ReaderApplication.user.setRemain((remain - price) + "");
                                    } else if (remain2 < price) {
                                        double chajia = price - remain2;
                                        ReaderApplication.user.setRemain2("0");
                                        ReaderApplication.user.setRemain((remain - chajia) + "");
                                    }
                                }
                                readPresenter.getMyInfo(ReaderApplication.user.getUserid());
                            }
                            if (ReaderApplication.user != null && recommendBooks.isFree.equals("0")) {
                                currCatalogbeean.setIs_paid("1");
                            }
                            cataLogAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

        }
        showCurrentChapterRead(bean, index, bookid);
    }

    private DialogRewardView dialogRewardView;
    private DialogRewardCommentView dialogRewardCommentView;
    private DialogReCommendView dialogReCommendView;
    private DialogStarView dialogStarView;

    /**
     * Persists the red-packet flag (logged-in users only), the word count up to this chapter and
     * the chapter file. They are saved before jumpOrInit because it and onChapterChanged read the
     * count back.
     */
    public void showCurrentChapterRead(RederBookBean bean, String index, String bookid) {

        disCustomLoading();
        if (bean != null) {
            if (ReaderApplication.user != null) {
                SettingManager.getInstance().saveIs_redpacket(ReaderApplication.user.getUserid(), bookid, index, bean.getIs_redpacket());
            }
            SettingManager.getInstance().saveCurrentChapterUntilCount(bookid, index, bean.getWords_until());
            CacheManager.getInstance().saveChapterFile(bookid, Integer.parseInt(index), bean);
        }
        jumpOrInit(index, bookid);
    }

    /**
     * Runs only when startRead is open, and closes it immediately. The first call initialises the
     * widget with the theme; later calls jump. When the count is empty or the widget is null,
     * nothing is drawn, but the gate stays closed.
     */
    private void jumpOrInit(String index, String bookid) {
        if (startRead) {
            startRead = false;
            currentChapter = Integer.parseInt(index);
            String thisChapterAllFontNumber = SettingManager.getInstance().getCurrentChapterUnitlCount(bookid, index);
            if (!TextUtils.isEmpty(thisChapterAllFontNumber) && mPageWidget != null) {
                if (!mPageWidget.isPrepared) {
                    mPageWidget.init(currentChapter, curTheme, Integer.parseInt(thisChapterAllFontNumber));
                } else {
                    mPageWidget.jumpToChapter(currentChapter, Integer.parseInt(thisChapterAllFontNumber));
                }
            }
        }
    }

    @Override
    public void netError(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void showFailure(String error) {
        // Balance errors open recharge and login errors open login. Other errors only hide the
        // spinner.
        disCustomLoading();
        if (error.contains("余额")) {
            goRechage();
        } else if (error.contains("登录")) {
            goLogin();
        }
    }

    /**
     * A locked chapter arrives as a purchase prompt. The prompt and its config rows are stored,
     * tagged with the chapter's display order. They are then shown like a chapter titled from the
     * catalog, so the widget draws the purchase page. An index outside the catalog draws nothing.
     */
    @Override
    public void noSubChapter(NoSubReaderBean bean) {
        isMoeny = false;
        disCustomLoading();
        closeDrawers();
        noSubReaderBeanDao.insertOrReplace(bean);
        for (int i = 0; i < bean.getConfig().size(); i++) {
            ((ConfigBean) bean.getConfig().get(i)).setChapterid(bean.getDisplayorder());
        }
        configBeanDao.insertOrReplaceInTx(bean.getConfig());
        RederBookBean readerBookBean = new RederBookBean();
        int index = Integer.parseInt(bean.getDisplayorder());
        if (index < mChapterList.size()) {
            readerBookBean.setTitle(mChapterList.get(index).getSubhead());
            readerBookBean.setContent(bean.getContent());
            showCurrentChapterRead(readerBookBean, "" + index, bookId);
        }
    }

    /**
     * One Timer for the whole activity; tasks are cancelled in onPause and the timer itself in
     * onDestroy.
     */
    private Timer mTimer = new Timer();

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a new timing window. The task first fires after 10 s, then every 5 minutes, each
        // time reporting the time since the window started.
        mStartTime = System.currentTimeMillis();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(HANDLE_READ_TIME);
            }
        };
        mTimer.schedule(mTimerTask, 10 * 1000, 5 * 60 * 1000);
        // Returning from an external payment app triggers an order check.
        if (isGoWebViewPay) {
            isGoWebViewPay = false;
            readPresenter.getCheckLastOrder();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The task is cancelled while the Timer stays usable for the next onResume. The elapsed
        // window is saved in milliseconds and reported in seconds: 90,000 ms is reported as 90.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        long currentTime = System.currentTimeMillis();
        long readTime = currentTime - mStartTime;
        saveReadTime(readTime);
        updateReadTime((int) (readTime / 1000));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void getCommentCount(String commentCount) {
        // Null, empty or zero hides the badge, keeping its space. A non-numeric count would make
        // parseInt throw.
        if (commentCount == null || TextUtils.isEmpty(commentCount) || Integer.parseInt(commentCount) == 0) {
            tv_pinglun.setVisibility(View.INVISIBLE);
        } else {
            tv_pinglun.setVisibility(View.VISIBLE);
            tv_pinglun.setText(commentCount);
        }
    }

    @Override
    public void getAuthorSaySuc(String article_words, String order, String postsCount) {
        SettingManager.getInstance().saveIs_authorsay(bookId, order, article_words);
        SettingManager.getInstance().saveChapterpostscount(bookId, order, postsCount);
    }


    // 点击按钮切换模式
    public void onClickChangeMode() {
        gone(rlReadAaSet, rlReadMark);
        // Flips the stored night flag. The local named isDay carries the new isNight value into
        // changedMode.
        boolean isDay = !SpUtil.getInstance().getBoolean("isNight", false);
        changedMode(isDay, -1);
    }

    /**
     * The first parameter is written as the isNight flag. True gives the widget theme 7; false
     * gives curTheme, taken from the grid position when it is ≥ 0 or from saved settings
     * otherwise. Window colours then follow the stored flag.
     */
    private void changedMode(boolean isDay, int curTheme) {
        SpUtil.getInstance().putBoolean("isNight", isDay);
        if (curTheme >= 0) {
            this.curTheme = curTheme;
        } else {
            this.curTheme = SettingManager.getInstance().getReadTheme();
        }
        mPageWidget.setTheme(isDay ? 7 : this.curTheme);

        mTvBookReadMode.setText(isDay ? getString(R.string.book_read_mode_day_manual_setting) : getString(R.string.book_read_mode_night_manual_setting));
        Drawable drawableTop = ContextCompat.getDrawable(this, isDay ? R.mipmap.ic_menu_mode_day_manual : R.mipmap.ic_menu_mode_night_normal);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, drawableTop, null, null);
        if (SpUtil.getInstance().getBoolean("isNight")) {
            setNight();
        } else {
            setDaytime();
        }

    }


    /**
     * Returns the stored purchase prompt for currentChapter, or null when none exists.
     */
    private NoSubReaderBean juedeIsShowPurch() {
        NoSubReaderBean bean = SettingManager.getInstance().getNosubReaderBeanDb(bookId, currentChapter + "");
        if (bean != null) {
            return bean;
        }
        return null;
    }

    /**
     * Buys chapter currentChapter2 using pageFactoryIsSubAuto for the subscription flag, after
     * login. The answer arrives at purcharseChapterSuccess or purcharseChapterFailure.
     */
    public void purchCurrentChapter(int currentChapter2, String isPaid) {
        NoSubReaderBean nosubbean = juedeIsShowPurch();
        if (nosubbean != null) {
            if (ReaderApplication.user != null) {
                showCustomLoading();
                readPresenter.purchCurrentArticle("" + ReaderApplication.user.getUserid(), bookId, currentChapter2 + "", isPaid, pageFactoryIsSubAuto);
            } else {
                goLogin();
            }
        } else {
            if (ReaderApplication.user != null) {
                showCustomLoading();
                readPresenter.purchCurrentArticle("" + ReaderApplication.user.getUserid(), bookId, currentChapter2 + "", isPaid, pageFactoryIsSubAuto);
            } else {
                goLogin();
            }
        }
    }

    private boolean isGoWebViewPay;


    // 点击菜单设置
    public void setting() {
        // Acts only while the bottom menu is visible. The settings and bookmark panels never show
        // together.
        if (isVisible(mLlBookReadBottom)) {
            if (isVisible(rlReadAaSet)) {
                gone(rlReadAaSet);
            } else {
                visible(rlReadAaSet);
                gone(rlReadMark);
            }
        }
    }


    public void onClickMark() {
        if (isVisible(mLlBookReadBottom)) {
            if (isVisible(rlReadMark)) {
                gone(rlReadMark);
            } else {
                gone(rlReadAaSet);
                updateMark();
                visible(rlReadMark);
            }
        }
    }

    public void clearBookMark() {
        SettingManager.getInstance().clearBookMarks(bookId);
        updateMark();
    }

    public void addBookMark() {
        // getReadPos returns chapter, start and end offsets. The title is filled only for chapters
        // from 1 up, skipping the placeholder. A false result from addBookMark means the mark
        // already exists.
        int[] position = mPageWidget.getReadPos();
        BookMark mark = new BookMark();
        mark.chapter = position[0];
        mark.startPos = position[1];
        mark.endPos = position[2];
        mark.time = AnYETimeUtil.getTimeString(System.currentTimeMillis());
        if (mark.chapter >= 1 && mark.chapter <= mChapterList.size()) {
            mark.title = mChapterList.get(mark.chapter).getSubhead();
        }
        String content = mPageWidget.getHeadLine();
        mark.desc = content;
        if (SettingManager.getInstance().addBookMark(bookId, mark)) {
            ToastUtils.showSingleToast("添加书签成功");
            hideReadBar();
            updateMark();
            mPageWidget.restRefresh();
        } else {
            ToastUtils.showSingleToast("小主，您已添加过人家了！");
        }
    }

    /**
     * Deletes the mark matching the current position exactly; it is silent when none matches.
     */
    public void deleteCurrentMark() {
        int[] position = mPageWidget.getReadPos();
        BookMark mark = new BookMark();
        mark.chapter = position[0];
        mark.startPos = position[1];
        mark.endPos = position[2];
        if (SettingManager.getInstance().deleteBookMarks(bookId, mark)) {
            ToastUtils.showSingleToast("删除书签成功");
            updateMark();
            mPageWidget.restRefresh();
        }
    }

    /**
     * The adapter and its click handler are created once. Tapping a mark moves the widget to its
     * saved position and closes the drawer. Every call reloads the list from saved settings.
     */
    private void updateMark() {
        if (bookMarkAdapter == null) {
            bookMarkAdapter = new BookMarkAdapter(new ArrayList<BookMark>(), this);
            dialog_lv_tag.setAdapter(bookMarkAdapter);
            dialog_lv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BookMark mark = bookMarkAdapter.getData(position);
                    if (mark != null) {
                        int pos[] = {
                                mark.chapter,
                                mark.startPos,
                                mark.endPos
                        };
                        mPageWidget.setPosition(pos);
                        drawer_layout.closeDrawer(Gravity.START);
                        mPageWidget.restRefresh();
                        hideReadBar();


                    } else {
                        ToastUtils.showSingleToast("书签无效，换其他书试试吧！ ");
                    }
                }
            });
        }
        bookMarkAdapter.clear();

        mMarkList = SettingManager.getInstance().getBookMarks(bookId);
        if (mMarkList != null && mMarkList.size() > 0) {
            bookMarkAdapter.addAll(mMarkList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the page widget, theme bitmaps, speech engine, sleep timer, read timer and
        // payment web view, and unregisters both observers. It also drops pending handler messages
        // so none run after destruction.
        if (mPageWidget != null) mPageWidget.onClose();
        ThemeManager.closeBitmap();

        if (this.mSpeechSynthesizer != null) {
            this.mSpeechSynthesizer.release();
        }
        if (time != null) {
            time.cancel();
            time = null;
        }
        mTimer.cancel();
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
        NetStateChangeReceiver.unregisterObserver(ReadActivity.this);
        ObservableManager.newInstance().removeObserver("ReadActivity");
        handler.removeCallbacksAndMessages(null);
        scheduleUtilOneMin.stopScheduleTime();
        // Cache cleanup runs on a worker thread because it reads and deletes database rows and
        // files.
        ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
            @Override
            public void run() {
                clearPayCache();
            }
        });
        System.gc();
        System.runFinalization();
    }

    /**
     * Removes cached files of every chapter that held a purchase prompt or free-VIP content, then
     * empties those tables, so those chapters are fetched fresh next time. Any exception stops the
     * cleanup part-way and is only printed.
     */
    public void clearPayCache() {
        try {
            List<NoSubReaderBean> list = noSubReaderBeanDao.queryBuilder().build().list();
            if (list != null) {
                for (NoSubReaderBean bean : list) {
                    CacheManager.getInstance().removeChapter(bookId, Integer.parseInt(bean.getChapterid()));
                }
                noSubReaderBeanDao.deleteAll();
                configBeanDao.deleteAll();

            }
            List<FreeVipChapterBean> freelist = freeVipChapterBeanDao.queryBuilder().build().list();
            if (freelist != null) {
                for (FreeVipChapterBean bean : freelist) {
                    CacheManager.getInstance().removeChapter(bookId, Integer.parseInt(bean.getChapterid()));
                }
                freeVipChapterBeanDao.deleteAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int HANDLE_READ_TIME = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLE_READ_TIME) {
                long currentTime = System.currentTimeMillis();
                long readTime = currentTime - mStartTime;
                int graspTime = (int) (readTime / 1000);
                updateReadTime(graspTime);
            } else {
                // 章节阅读记录，每隔一分钟记录一次
                int readmin = Integer.parseInt(SpUtil.getInstance().getString("readmin", "0"));
                readmin++;
                SpUtil.getInstance().remove("readmin");
                SpUtil.getInstance().putString("readmin", readmin + "");
                if (ReaderApplication.user == null) {
                    return;
                }
                long catelogl = SettingManager.getInstance().getCurrentChapterLength(bookId, currentChapter + "");
                if (mPageWidget == null) return;
                int cStart = mPageWidget.getCurEnds();
                if (catelogl != 0) {
                    // cStart × 100 / length uses long division, then is cast and divided by 100.0.
                    // cStart 2500 and length 10000 give 25, so 0.25 is sent. A zero length is
                    // skipped.
                    double readLastProgress = (int) ((cStart * 100 / catelogl / 1d)) / 100.0;
                    readPresenter.updateReadLength(bookId, ReaderApplication.user.getUserid() + "", currentChapter, readLastProgress + "");
                }
            }

        }
    };

    /**
     * Adds the milliseconds to a per-day total in ACache (kept 48 hours) and to a lifetime total
     * in SpUtil. An existing "120000" plus 30000 becomes "150000".
     */
    private void saveReadTime(long time) {
        String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        String readTime = ACache.get(dateTime).getAsString("time");
        long ttl = TextUtils.isEmpty(readTime) ? time : Long.parseLong(readTime) + time;
        ACache.get(dateTime).put("time", ttl + "", 60 * 60 * 48);
        java.lang.Long ss = SpUtil.getInstance().getLong("readTime", 0);
        ss = ss + time;
        SpUtil.getInstance().putLong("readTime", ss);
    }

    /**
     * 更新阅读时长
     */
    public void updateReadTime(int time) {
        if (ReaderApplication.user == null) {
            return;
        }
        if (chapterId == null) {
            return;
        }
        readPresenter.addRecentRead(bookId, chapterId, time);
    }


    /**
     * Reschedules the per-minute ticks. Unless returning from login, an unpaid VIP current chapter
     * with no stored prompt makes the widget clear and retry. The login flag is consumed once.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (scheduleUtilOneMin != null) {
            scheduleUtilOneMin.scheduleTime(this, handler);
        }
        if (!isLoginRestart) {
            if (mChapterList.size() < 1) {
                return;
            }
            if (mChapterList.size() > currentChapter) {
                CataLogBean currCatalogbeean = mChapterList.get(currentChapter);
                if (currCatalogbeean.getIs_vip().equals("1") && (currCatalogbeean.getIs_paid().equals("0")) && SettingManager.getInstance().getNosubReaderBeanDb(bookId, currentChapter + "") == null) {
                    mPageWidget.clearReTry();
                }
            }
        } else {
            isLoginRestart = false;
        }
        forcesDialog.dismissDialog();
    }

    /**
     * Per-minute ticks pause while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (scheduleUtilOneMin != null) {
            scheduleUtilOneMin.stopScheduleTime();
        }
    }

    /**
     * Author-say dialogs are dismissed on return, since they may have led to another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (dialogRewardCommentView != null) {
            dialogRewardCommentView.dismiss();
        }
        if (dialogReCommendView != null) {
            dialogReCommendView.dismiss();
        }
        if (dialogCommentView != null) {
            dialogCommentView.dismiss();
        }
        if (dialogStarView != null) {
            dialogStarView.dismiss();
        }
    }

    public void refresh() {
        readCurrentChapter();
    }

    /**
     * shelvedId is the recommended book when isCollectingRec is set, otherwise this book, which is
     * then marked shelved. The shelf icon slides out or in to match. Model 1 notifies three
     * screens and closes. Model 2 notifies two screens and stays, resetting the model.
     */
    @Override
    public void collectSuccess(String msg) {
        disCustomLoading();
        String shelvedId = isCollectingRec && dataBean != null ? dataBean.getArticleid() + "" : bookId;
        if (!isCollectingRec) {
            recommendBooks.isInShelf = true;
        }
        isCollectingRec = false;
        if (recommendBooks.isInShelf) {
            iv_bookshelf.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_from_rigth));
            iv_bookshelf.setVisibility(View.GONE);
        } else {
            iv_bookshelf.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_rigth));
            iv_bookshelf.setVisibility(View.VISIBLE);
        }
        ToastUtils.showSingleToast(msg);
        if (dialog_add_shelf_model == 1) {
            ObservableManager.newInstance().notify("DetailActivity", 1);
            ObservableManager.newInstance().notify("BookShelfFragment", true, shelvedId);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", shelvedId);
            finish();
        } else {
            dialog_add_shelf_model = 1;
            ObservableManager.newInstance().notify("DetailActivity", 1);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", shelvedId);
        }
    }

    @Override
    public void collectFailure(String error) {
        isCollectingRec = false;
        // An already-collected error is treated as success: other screens are notified and the
        // screen closes.
        if (error.contains("已经收藏过了")) {
            ObservableManager.newInstance().notify("DetailActivity", 1);
            ObservableManager.newInstance().notify("BookShelfFragment", true, bookId);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
            finish();
        }
        ToastUtils.showSingleToast(error);
        disCustomLoading();
    }

    /**
     * Attaches the reveal step to the spin animation. On its first repeat the spin stops and the
     * packet is marked "0" so onChapterChanged will not offer it again. Then the amount is shown:
     * null or empty, or an all-zero value like "0.00", shows the empty-packet text. Otherwise the
     * span enlarges the two spaces and currency name after the amount, so "12" with a
     * two-character name spans 2–6.
     */
    @Override
    public void getRedPacketMoney(final String money, final String bookId, final String chaterId) {
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationRepeat(Animation animation) {
                anim.cancel();
                SettingManager.getInstance().saveIs_redpacket(ReaderApplication.user.getUserid(), bookId, chaterId, "0");
                dialog_money_tv.setVisibility(View.INVISIBLE);
                dialog_fl.setVisibility(View.INVISIBLE);
                dialog_money_tv3.setVisibility(View.VISIBLE);
                if (money == null || TextUtils.isEmpty(money)) {
                    dialog_money_tv2.setTextSize(36);
                    dialog_money_tv2.setText("红包领取完啦!");
                } else if (money.matches("0*(\\.0*)?")) {
                    dialog_money_tv2.setTextSize(22);
                    dialog_money_tv2.setText("红包领取完啦!");
                } else {
                    dialog_money_tv2.setTextSize(42);
                    SpannableString moneyText = new SpannableString(money + "  " + getString(R.string.gold_name));
                    moneyText.setSpan(new AbsoluteSizeSpan(45), money.length(), money.length() + getString(R.string.gold_name).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialog_money_tv2.setText(moneyText);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    /**
     * Same reveal as getRedPacketMoney, but it shows the server's message text instead of an
     * amount.
     */
    @Override
    public void getRedPacketMoneyFive(final String msg, final String chaterId) {
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationRepeat(Animation animation) {
                anim.cancel();
                SettingManager.getInstance().saveIs_redpacket(ReaderApplication.user.getUserid(), bookId, chaterId, "0");
                dialog_money_tv.setVisibility(View.INVISIBLE);
                dialog_fl.setVisibility(View.INVISIBLE);
                dialog_money_tv3.setVisibility(View.VISIBLE);
                dialog_money_tv2.setTextSize(22);
                dialog_money_tv2.setText(msg);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    /**
     * Auto-subscription is now off. The checkbox, other screens and the current page are updated
     * to match.
     */
    @Override
    public void deleteAutoSuccess(String s) {
        ToastUtils.showSingleToast("小主，再见！取消成功！");
        disCustomLoading();
        if (rlReadAaSet != null && rlReadMark != null) {
            gone(rlReadAaSet, rlReadMark);
        }
        isSubAuto = "0";
        ObservableManager.newInstance().notify("DetailActivity", "ispaid", isSubAuto);

        ObservableManager.newInstance().notify("BookShelfFragment", "0", bookId);
        ObservableManager.newInstance().notify("DetailActivity", "0", bookId);

        ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        mPageWidget.restRefresh();
    }

    @Override
    public void deleteAutoFailure(String error) {
        disCustomLoading();
        ToastUtils.showSingleToast(error);
    }

    /**
     * These two set the subscription flag used for purchases from the page and redraw the current
     * chapter.
     */
    public void deleteAutoSuc() {
        ToastUtils.showSingleToast("小主，再见！取消成功！");
        pageFactoryIsSubAuto = "0";
        startRead = true;
        jumpOrInit("" + currentChapter, bookId);
    }

    public void addSubAutoSuc() {
        ToastUtils.showSingleToast("耶！自动订阅，阅读好方便！");
        pageFactoryIsSubAuto = "1";
        startRead = true;
        jumpOrInit("" + currentChapter, bookId);
    }

    @Override
    public void addSubAutoFailure(String error) {
        disCustomLoading();
        ToastUtils.showSingleToast(error);
    }


    /**
     * Auto-subscription is now on. If the current chapter is an unpaid VIP chapter, its prompt and
     * cache are dropped and it is requested again through the opened gate, so the subscription can
     * buy it.
     */
    @Override
    public void addSubAutoSuccess(String s) {
        if (rlReadAaSet != null && rlReadMark != null) {
            gone(rlReadAaSet, rlReadMark);
        }
        disCustomLoading();
        ToastUtils.showSingleToast("耶！自动订阅，阅读好方便！");
        isSubAuto = "1";
        ObservableManager.newInstance().notify("DetailActivity", "ispaid", isSubAuto);

        ObservableManager.newInstance().notify("BookShelfFragment", "1", bookId);
        ObservableManager.newInstance().notify("DetailActivity", "1", bookId);
        mPageWidget.clearMap();
        ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        CataLogBean currCatalogbeean = mChapterList.get(currentChapter);
        if (currCatalogbeean.getIs_paid().equals("0") && currCatalogbeean.getIs_vip().equals("1")) {
            startRead = true;
            removePayChapterCache(currentChapter);
            readPresenter.getChpater(bookId, currentChapter + "", recommendBooks.count_source, isSubAuto);
        }
    }

    /**
     * Runs only with auto-subscription on and a VIP currentChapter. It drops stored prompts and
     * cached files for currentChapter2 - 1 to + 2, so 10 clears 9 to 12, forcing those chapters to
     * be fetched again.
     */
    private void removePayChapterCache(int currentChapter2) {
        if (currentChapter >= mChapterList.size()) {
            return;
        }
        CataLogBean currCatalogbeean = mChapterList.get(currentChapter);
        if (isSubAuto.equals("1") && currCatalogbeean.getIs_vip().equals("1")) {
            for (int i = currentChapter2 - 1; i <= currentChapter2 + 2; i++) {
                if (i >= mChapterList.size()) {
                    break;
                }
                NoSubReaderBean bean = SettingManager.getInstance().getNosubReaderBeanDb(bookId, String.valueOf(i));
                if (bean != null) {
                    SettingManager.getInstance().removeCurrentNosubeanDb(bookId, String.valueOf(i));
                }
                if (CacheManager.getInstance().isExitChapter(bookId, i)) {
                    CacheManager.getInstance().removeChapter(bookId, i);
                }
            }

        }
    }

    /**
     * isLoginRestart is set by an Integer message and consumed by onRestart. isCollectingRec is
     * true only while the recommended book is being shelved.
     */
    private boolean isLoginRestart = false;
    private boolean isCollectingRec = false;
    private WVJBWebView payWebView;
}
