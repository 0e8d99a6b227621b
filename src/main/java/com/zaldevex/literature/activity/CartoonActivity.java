/*
 * Shows a comic's chapters as a list of page images, read either in a vertical scroll list or in a
 * horizontal pager, with both adapters bound to the same shared page list. On creation it asks the
 * presenter for the book info and the chapter catalog. The book info comes from the server or,
 * failing that, from the local database; it builds recommendBooks, sets up the views and loads the
 * saved chapter through getData. Scroll, tap and page-change handlers request the neighbouring
 * chapter when the reader reaches an edge, and the isDataSuc flag lets only one such load start at
 * a time. A locked chapter arrives as a single placeholder page whose click buys it through
 * getSubData; a timer reports reading percent while the screen is visible, and leaving saves
 * progress or offers to add the book to the shelf.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookPageAdapter;
import com.zaldevex.literature.adapter.CartoonLogAdapter;
import com.zaldevex.literature.adapter.CartoonPagerAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoBean;
import com.zaldevex.literature.bean.BookInfoBeanDao;
import com.zaldevex.literature.bean.CartoonBean;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.MyInfo;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.dialogView.DialogRewardCommentView;
import com.zaldevex.literature.interfaceView.CartoonView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.listeners.OnRecyclerViewItemClickListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.presenter.CartoonPresenter;
import com.zaldevex.literature.thread.ThreadManager;
import com.zaldevex.literature.uiview.CartoonVIewPager;
import com.zaldevex.literature.uiview.DialogRewardView;
import com.zaldevex.literature.uiview.ZoomRecyclerView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ScheduleUtilOneMin;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CartoonView so the presenter can call back the chapter-list and book-info results,
 * and OnRecyclerViewItemClickListener because both page adapters are built with this activity and
 * report taps on locked-chapter placeholders through onItemClick.
 */
@SuppressLint("WrongConstant")
public class CartoonActivity extends BaseAppActivity implements View.OnClickListener, CartoonView, OnRecyclerViewItemClickListener {
    /**
     * Values that readmode takes; the scroll, tap, progress and mode-switch code branch on them.
     * initView starts in READ_MODE_SCROLL.
     */
    public final int READ_MODE_SWIPE = 0;
    public final int READ_MODE_SCROLL = 1;
    /**
     * Swipe-mode adapter, created in initView, so it stays null until book info has arrived and
     * saveRecommendBook has run.
     */
    private CartoonPagerAdapter cartoonPagerAdapter;
    @BindView(R.id.cartoonRecyclerView)
    ZoomRecyclerView cartoonRecyclerView;
    @BindView(R.id.cartoonViewPager)
    CartoonVIewPager cartoonVIewPager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Scroll-mode adapter for cartoonRecyclerView; it is created alongside cartoonPagerAdapter in
     * initView, and getData rebinds whichever one matches readmode.
     */
    private BookPageAdapter adapter;
    private String articleid;// 小说id
    /**
     * Optional intent extra; getData adds it to the signed chapter request only when it is
     * non-empty.
     */
    private String count_source;
    /**
     * Every loaded page of every loaded chapter, in reading order; both adapters display this one
     * list, so a position means the same page in either mode. Jumping to a chapter clears it first
     * so the new pages replace the old.
     */
    private List<CartoonBean.DataBean.ContentBean> allContentList;// 当前书籍的显示集合
    private CartoonPresenter cartoonPresenter;
    @BindView(R.id.tv_order1)
    TextView tvOrder;
    @BindView(R.id.dialog_lv_dir)
    ListView dialog_lv_dir;
    @BindView(R.id.book_iv)
    ImageView book_iv;
    @BindView(R.id.book_name)
    TextView book_name;
    @BindView(R.id.book_author)
    TextView book_author;
    @BindView(R.id.carToon_catalog)
    TextView cataLog;
    @BindView(R.id.cartoon_nexthua)
    TextView nextHua;
    @BindView(R.id.cartoon_tophua)
    TextView topHua;
    @BindView(R.id.cartoon_tv_huafen)
    TextView cartoonTvHuaFen;
    @BindView(R.id.cartoon_tv_hua)
    TextView cartoonTvHua;
    @BindView(R.id.cartoon_drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.iv_close)
    ImageView ivcloce;
    @BindView(R.id.download_book)
    TextView downLoadBook;
    @BindView(R.id.cartoon_rl_titleBack)
    RelativeLayout titleBack;// 顶部标题栏返回按钮
    @BindView(R.id.share_book)
    LinearLayout share_book;// 底部分享按钮
    @BindView(R.id.share_book_view)
    View share_book_view;// 底部分享按钮右侧view
    private TextView tv_add_shelf_msg;
    private DialogUtils addSheflf;//是否加入书架
    private View add_shelf_view;
    private TextView not_add_shelf;
    private TextView add_shelf;
    /**
     * Chapter number of the most recent getData response, set in its finally block. A new request
     * for a smaller chapter number is prepended, any other is appended.
     */
    private int cartoonChapter = 1;//漫画阅读第几话
    /**
     * Gate for automatic chapter loading: edge handlers start a load only while it is true and set
     * it false when they do. getData sets it true again on success, on network failure and on a
     * JSON syntax error, but leaves it false after a locked-chapter response, so edge loading
     * stops until another getData completes.
     */
    private boolean isDataSuc = false;//表示当前数据是否成功添加
    private DialogRewardView dialogRewardView;
    private DialogRewardCommentView dialogRewardCommentView;
    @BindView(R.id.tvBookReadCommunity)
    LinearLayout tvBookReadCommunity;
    @BindView(R.id.tvBookReadIntroduce)
    TextView tvBookReadIntriduce;
    @BindView(R.id.tvBookReadReading)
    TextView tvBookReadReading;
    @BindView(R.id.tv_pinglun)
    TextView tv_pinglun;
    @BindView(R.id.main2_all)
    RelativeLayout main2_all;
    /**
     * Counts taps on the first-run guide overlay: the first tap shows the vertical-swipe hint, the
     * second shows the bookmark hint, and the third or any later one closes the overlay.
     */
    int yindao = 0;//表示当前是第几次引导
    @BindView(R.id.rl_pop_addmark)
    RelativeLayout rlPopAddMark;
    @BindView(R.id.sanjiao)
    ImageView sanjiao;
    @BindView(R.id.cartoonRlddmrakYindao)
    ImageView cartoonRlddmrakYindao;
    @BindView(R.id.cartoonYindao)
    ImageView cartoonYindao;
    @BindView(R.id.cartoonVerticalYindao)
    ImageView cartoonVerticalYindao;
    @BindView(R.id.cartoon_chongzhi)
    TextView cartoon_chongzhi;// 充值按钮
    @BindView(R.id.ll_add_book_tag)
    LinearLayout mode;// 顶部阅读设置按钮
    @BindView(R.id.activity_addtag)
    ImageView activity_addtag;// 顶部阅读设置按钮icon
    @BindView(R.id.activity_shared)
    ImageView activity_shared;// 顶部分享按钮icon
    @BindView(R.id.activity_buttonmsg)
    ImageView activity_buttonmsg;// 底部评论按钮icon
    @BindView(R.id.wenman)
    ImageView wenman;// 关联作品标识icon
    @BindView(R.id.cartoon_title)
    TextView cartoonTitle;
    @BindView(R.id.cartoon_tv_titles)
    TextView tvTitlesChapter;// 当前章节标题
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;// 顶部书籍信息布局
    /**
     * Used to cache a successful book-info response and to read it back when the network request
     * fails or returns nothing.
     */
    private BookInfoBeanDao bookInfoBeanDao;// 详情页面数据库操作
    /**
     * Built only in saveRecommendBook; many click and back handlers dereference it directly, so
     * they rely on book info having loaded.
     */
    private RecommendBooks recommendBooks;

    @Override
    @SuppressLint({"ClickableViewAccessibility", "WrongViewCast"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon);
        // The loading indicator shown here stays up until the catalog callback, the first chapter
        // response or onPause dismisses it.
        disPgsLoading();
        showCustomLoading();
        ButterKnife.bind(this);
        bookInfoBeanDao = DaoDbHelper.getInstance().getSession().getBookInfoBeanDao();
        // Kept as a string; the rl_img click parses it with Integer.parseInt, so a non-numeric id
        // would throw there.
        articleid = getIntent().getStringExtra("articleid");
        count_source = getIntent().getStringExtra("count_source");
        cartoonPresenter = new CartoonPresenter(this);
        // mCataLogBeanList is still null at this point; the adapter receives the real list in
        // getChapterListSuc.
        cataLogAdapter = new CartoonLogAdapter(mCataLogBeanList, this);
        dialog_lv_dir.setAdapter(cataLogAdapter);
        // Registered under the key "CartoonActivity" and removed in onDestroy.
        // "LoginActivitynotify" rebuilds the catalog and the current chapter, because getData adds
        // the userid only once a user is set. "AdvActivity" refreshes the account info after the
        // recharge screen returns.
        ObservableManager.newInstance().registerObserver("CartoonActivity", new Function() {
            @Override
            public Object function(Object... objects) {
                if (objects[0].equals("LoginActivitynotify")) {
                    showCustomLoading();
                    if (cartoonPresenter != null) {
                        cartoonPresenter.getCataList(articleid);
                    }
                    // Clearing first makes the reloaded chapter replace the visible pages; because
                    // cartoonChapter equals the requested chapter, getData takes its append path.
                    if (allContentList != null) {
                        allContentList.clear();
                    }
                    getData(articleid, cartoonChapter, count_source);
                } else if (objects[0].equals("AdvActivity")) {
                    if (ReaderApplication.user != null) {
                        getMyInfo(ReaderApplication.user.getUserid());
                    }
                }
                return null;
            }
        });
        // Both requests run independently. The book-info callback performs all view setup and the
        // first chapter load, while the catalog callback only fills mCataLogBeanList, which the
        // edge handlers need before they will load neighbours.
        cartoonPresenter.getBookInfo(articleid);
        cartoonPresenter.getCataList(articleid);
    }

    /**
     * 由于漫画与故事书有顶部布局共用，因此在此进行顶部相应的初始化设置
     */
    private void initTitleView() {
        // wenMan "1" marks a related work and shows its icon; bookType 1 picks the comic icon and
        // any other value the novel icon. For cached book info saveRecommendBook never sets
        // wenMan, so the check depends on RecommendBooks' default.
        if (recommendBooks.wenMan.equals("1")) {
            wenman.setVisibility(View.VISIBLE);
            if (recommendBooks.bookType == 1) {// 漫画
                wenman.setImageResource(R.mipmap.detail_title_manhuaicon);
            } else {// 小说
                wenman.setImageResource(R.mipmap.detail_title_xiaoshuoicon);
            }
        } else {
            wenman.setVisibility(View.GONE);
        }
    }

    /**
     * 将阅读界面的相应按钮设置为深色图标
     */
    private void initQuFenPackage() {
        // Swaps the top settings, share and bottom comment icons to their dark variants.
        activity_addtag.setImageResource(R.mipmap.swtich_mode_black);//顶部阅读设置按钮
        activity_shared.setImageResource(R.mipmap.share_icon_gray);//顶部分享按钮
        activity_buttonmsg.setImageResource(R.mipmap.button_msg_black);//底部评论按钮
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer runs only between onStart and onStop, so progress is reported only while the
        // screen is visible; nulling it lets onStart create a fresh one.
        if (scheduleUtilOneMin != null) {
            scheduleUtilOneMin.stopScheduleTime();
            scheduleUtilOneMin = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // saveRecommendBook starts the timer under the same null check, so at most one instance
        // exists whichever of the two runs first.
        if (scheduleUtilOneMin == null) {
            scheduleUtilOneMin = new ScheduleUtilOneMin();
            scheduleUtilOneMin.scheduleTime(this, handler);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any loading indicator left from a pending request when the screen loses focus.
        disCustomLoading();
    }

    /**
     * 添加漫画章节到最近阅读
     */
    private void initRecentRead(String bookid, String userid, String currentChapter, boolean isInShefl) {

        // Nothing is sent offline. Of the parameters only currentChapter is used: the request
        // carries the catalog row's chapter id plus the current user's id and token, so callers
        // must ensure ReaderApplication.user is set, which both call sites do.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // 无网络时不上报
        } else {
            // 章节从1开始计数，目录列表从0开始
            int tepIndex = Integer.parseInt(currentChapter) - 1;
            // Chapter numbers start at 1 and catalog rows at 0. Chapter "3" maps to row 2, and
            // out-of-range chapters are ignored. When tv_order1 has reversed the list, the row is
            // counted from its end.
            if (mCataLogBeanList == null || tepIndex < 0 || tepIndex >= mCataLogBeanList.size()) {
                return;
            }
            // Example: with 10 catalog rows, chapter "3" gives index 2; when tvOrder does not read
            // "倒序" the index becomes 10 - 1 - 2 = 7.
            if (!tvOrder.getText().equals("倒序")) {
                tepIndex = mCataLogBeanList.size() - 1 - tepIndex;
            }
            String chapterId = mCataLogBeanList.get(tepIndex).getChapterId();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", chapterId);
                jsonObject.put("uid", ReaderApplication.user.getUserid());
                jsonObject.put("token", ReaderApplication.user.getAccessToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Fire-and-forget: both callbacks are empty, so a failed report is silent and nothing
            // on screen changes.
            OkHttpClientManager.getInstance().getAsyn("api/document/add_recent_read", jsonObject, new OkHttpClientManager.StringCallback() {

                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(String s) {
                }

            });
        }
    }

    /**
     * 漫画列表手势识别
     */
    private GestureDetector mGestureDetector;

    /**
     * 首次进入时显示阅读引导
     */
    private void initGuide() {
        // The "cartoonGuide" flag is stored as soon as the overlay is first shown, so the guide
        // appears once even if the reader never finishes it.
        boolean isFriendVisual = SpUtil.getInstance().getBoolean("cartoonGuide", false);
        if (isFriendVisual) {
            // gone() toggles rather than hides, so here the top and bottom bars flip from whatever
            // visibility the layout gave them.
            gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
            main2_all.setVisibility(View.GONE);
        } else {
            main2_all.setVisibility(View.VISIBLE);
            cartoonYindao.setVisibility(View.VISIBLE);
            visibility(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
            rlPopAddMark.setVisibility(View.GONE);
            sanjiao.setVisibility(View.GONE);
            SpUtil.getInstance().putBoolean("cartoonGuide", true);
        }
    }

    private void initBookShelfDialog() {

        // Builds the add-to-shelf prompt once per book-info load. Its two buttons are routed to
        // the not_add_shelf and add_shelf cases of onClick, and onBackPressed shows it.
        addSheflf = new DialogUtils();
        add_shelf_view = getLayoutInflater().inflate(R.layout.addshelf_dialog, null);
        not_add_shelf = (TextView) add_shelf_view.findViewById(R.id.not_add_shelf);
        add_shelf = (TextView) add_shelf_view.findViewById(R.id.add_shelf);
        not_add_shelf.setOnClickListener(this);
        add_shelf.setOnClickListener(this);
        tv_add_shelf_msg = (TextView) add_shelf_view.findViewById(R.id.tv_add_shelf_msg);
        addSheflf.displayDialog(this, add_shelf_view, Gravity.CENTER, true, false);
    }

    private void initDrawerLayout() {
        // Every drawer callback is empty; the drawer is opened and closed only through
        // openDrawers, closeDrawers and onBackPressed.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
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
     * Selects a catalog row using the chapter number of the first visible scroll-mode item.
     * Chapter 3 selects row 2 in ascending order, counting from 0, and its own row when tv_order1
     * has reversed the list. In swipe mode the recycler's position is what gets used.
     */
    private void openDrawers() {
        // Counts an analytics event each time the catalog is opened.
        MobclickAgent.onEvent(this, "comicread_menu_list");// 进入目录界面计数
        //展开侧滑栏时，跳转到当前阅读章节
        int position = 0;
        // Skipped when the recycler is not set up yet; the drawer still opens, with the list left
        // at its current selection.
        if (linearLayoutManager != null && dialog_lv_dir != null) {
            position = linearLayoutManager.findFirstVisibleItemPosition();
            if (position >= 0 && allContentList.size() > position) {
                int hua = Integer.parseInt(allContentList.get(position).getChapterid());
                if (mCataLogBeanList != null && !tvOrder.getText().equals("倒序")) {
                    hua = mCataLogBeanList.size() - hua + 1;
                }
                dialog_lv_dir.setSelection(hua - 1);
            }
        }

        drawerLayout.openDrawer(Gravity.START);
    }

    @SuppressLint("WrongConstant")
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    if (view.getVisibility() == View.GONE) {
                        showStatusBar();
                        view.setVisibility(View.VISIBLE);
                    } else {
                        hideStatusBar();
                        view.setVisibility(View.GONE);
                        if (rlPopAddMark != null) {
                            rlPopAddMark.setVisibility(View.GONE);
                        }
                        if (sanjiao != null) {
                            sanjiao.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    protected void visibility(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    if (rlPopAddMark != null) {
                        showStatusBar();
                        rlPopAddMark.setVisibility(View.VISIBLE);
                        sanjiao.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 隐藏状态栏
     */
    protected void hideStatusBar() {
        // FLAG_FULLSCREEN hides the status bar for this window; showStatusBar clears the same
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示状态栏
     */
    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void closeDrawers() {
        drawerLayout.closeDrawers();
    }


    /**
     * Created lazily by getData or getSubData. getMyInfo also parses with it on a worker thread,
     * so it depends on one of those having run first.
     */
    private Gson gson;

    /**
     * 当前阅读模式
     */
    private int readmode;

    /**
     * 加载漫画章节内容
     *
     * @param chapterid
     */
    private void getData(final String bookid, final int chapterid, final String count_source) {
        // The shared list is created on first use, so any caller can append to it.
        if (allContentList == null) {
            allContentList = new ArrayList<>();
        }
        if (gson == null) {
            gson = new Gson();
        }
        // Offline, the chapter is rebuilt from downloaded files: one page per file in the chapter
        // folder, numbered from 1, with each path rebuilt by index through saveChapterPathImg. The
        // pages are always appended, whatever the chapter direction, and the method then still
        // goes on to the network request below.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            //读取本地已下载的章节图片
            File chapterfile = new File(FileUtils.getCartoonImgPath(bookid, chapterid));
            // A missing or empty folder returns early without clearing the loading indicator and
            // without changing isDataSuc.
            if (!chapterfile.exists()) {
                return;
            }
            File[] list = chapterfile.listFiles();
            if (list.length <= 0) {
                return;
            }
            for (int i = 0; i < list.length; i++) {
                CartoonBean.DataBean.ContentBean contentBean = new CartoonBean.DataBean.ContentBean();
                contentBean.setChapterid(chapterid + "");
                contentBean.setIsVip(1);
                // 1-based position and page count feed the "n/total" page label; for example the
                // third of eight files shows "3/8".
                contentBean.setChaterPosition(i + 1);
                contentBean.setListSize(list.length);
                contentBean.setImg_path(FileUtils.saveChapterPathImg(bookid, chapterid, i));
                allContentList.add(contentBean);
            }
            isDataSuc = true;
            if (readmode == READ_MODE_SWIPE) {
                cartoonPagerAdapter.boundData(allContentList);
            } else {
                adapter.boundData(allContentList);
            }
        }
        // A one-element array so the anonymous callback can write the URL template into a local
        // that the rest of the method reads.
        final String[] checkurl = {""};
        // getSortMap hands the endpoint's URL template to the callback. Each branch below puts its
        // parameters into the map, signs the map with a fixed key string and the endpoint path
        // into an md5, formats that md5 into the template and appends the same parameters as query
        // text.
        Map<String, String> contentMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETCARTOONCONTENT);
        // Four branches cover guest or logged-in user, each with or without count_source; each
        // branch signs exactly the parameters it appends, so a new parameter has to be added to
        // both the map and the URL.
        if (ReaderApplication.user == null) {
            if (!TextUtils.isEmpty(count_source)) {
                MapUtil.putKeyValue(contentMap, "articleid", bookid, "chapterid", chapterid + "", "count_source", count_source);
                String md5 = MapUtil.getValueKeyStringMd5(contentMap, "huiwendidi", "chapter/getCartoonContent");
                checkurl[0] = String.format(checkurl[0], md5) + "&articleid=" + bookid + "&chapterid=" + chapterid +
                        "&count_source=" + count_source;
            } else {
                MapUtil.putKeyValue(contentMap, "articleid", bookid, "chapterid", chapterid + "");
                String md5 = MapUtil.getValueKeyStringMd5(contentMap, "huiwendidi", "chapter/getCartoonContent");
                checkurl[0] = String.format(checkurl[0], md5) + "&articleid=" + bookid + "&chapterid=" + chapterid;
            }
        } else {
            if (!TextUtils.isEmpty(count_source)) {
                MapUtil.putKeyValue(contentMap, "articleid", bookid, "chapterid", chapterid + ""
                        , "userid", ReaderApplication.user.getUserid() + "", "count_source", count_source);
                String md5 = MapUtil.getValueKeyStringMd5(contentMap, "huiwendidi", "chapter/getCartoonContent");
                checkurl[0] = String.format(checkurl[0], md5) + "&articleid=" + bookid + "&chapterid=" + chapterid +
                        "&userid=" + ReaderApplication.user.getUserid() + "&count_source=" + count_source;
            } else {
                MapUtil.putKeyValue(contentMap, "articleid", bookid, "chapterid", chapterid + ""
                        , "userid", ReaderApplication.user.getUserid() + "");
                String md5 = MapUtil.getValueKeyStringMd5(contentMap, "huiwendidi", "chapter/getCartoonContent");
                checkurl[0] = String.format(checkurl[0], md5) + "&articleid=" + bookid + "&chapterid=" + chapterid +
                        "&userid=" + ReaderApplication.user.getUserid();
            }
        }

        // The request is asynchronous, so several chapters can be in flight at once if a caller
        // skips the isDataSuc gate; responses are applied in the order they arrive.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // Reopens the gate so the next edge event can retry, and hides the loading
                // indicator.
                isDataSuc = true;
                disCustomLoading();
            }

            @Override
            public void onResponse(String s) {
                try {
                    CartoonBean cartoonBean = gson.fromJson(s, CartoonBean.class);
                    // Code 200 is a readable chapter. Each page is stamped with the requested
                    // chapter number, its 1-based position, the page count and the chapter title
                    // as subhead, which the page-change and scroll handlers show as labels.
                    if (cartoonBean.getCode() == 200) {
                        List<CartoonBean.DataBean.ContentBean> contentList = cartoonBean
                                .getData().getContent();
                        for (int i = 0; i < contentList.size(); i++) {
                            contentList.get(i).setChapterid(chapterid + "");
                            contentList.get(i).setIsVip(1);
                            contentList.get(i).setChaterPosition(i + 1);
                            contentList.get(i).setListSize(contentList.size());
                            contentList.get(i).setSubhead(cartoonBean.getData().getTitle());
                        }
                        if (contentList != null && contentList.size() >= 1) {
                            // cartoonChapter still holds the previous chapter here because it is
                            // updated only in finally. Example: reading chapter 5, a request for
                            // chapter 4 with 8 pages inserts them at positions 0 to 7 and scrolls
                            // to 8, which is still the first page of chapter 5, so the view does
                            // not jump.
                            if (cartoonChapter > chapterid) {
                                allContentList.addAll(0, contentList);

                                cartoonRecyclerView.scrollToPosition(contentList.size());
                            } else {
                                allContentList.addAll(contentList);
                            }

                            // The header labels are set here only when the list holds just this
                            // chapter, as after a fresh jump; otherwise the scroll and page
                            // listeners keep them current.
                            if (allContentList.size() == contentList.size()) {
                                tvTitlesChapter.setText(cartoonBean.getData().getTitle());
                                cartoonTvHua.setText("第" + chapterid + "话");
                                cartoonTvHuaFen.setText("1/" + contentList.size());
                            }
                            isDataSuc = true;
                            if (readmode == READ_MODE_SWIPE) {
                                //翻页模式
                                cartoonPagerAdapter.boundData(allContentList);
                                // In swipe mode the pager gets the same offset as the recycler,
                                // without animation, so a prepended chapter leaves the current
                                // page in view.
                                if (cartoonChapter > chapterid) {
                                    if (cartoonChapter > chapterid) {
                                        cartoonVIewPager.setCurrentItem(contentList.size(), false);
                                    }
                                }
                            } else {
                                //滚动模式
                                adapter.boundData(allContentList);
                            }
                        }
                    } else if (cartoonBean.getCode() == 500) {
                        // Code 500 is a locked chapter. A single placeholder page is built with
                        // isVip 0, carrying the chapter id, total price, balance and text id for
                        // the adapters. Tapping it reaches onItemClick, which calls getSubData to
                        // buy the chapter.
                        CartoonBean.DataBean dataBean = cartoonBean.getData();
                        CartoonBean.DataBean.ContentBean contentBean = new CartoonBean.DataBean.ContentBean();
                        contentBean.setIsVip(0);
                        contentBean.setArticleid(dataBean.getArticleid());
                        contentBean.setChapterid(dataBean.getChapterid());
                        contentBean.setTotalPrice(dataBean.getTotalPrice());
                        contentBean.setBalance(dataBean.getBalance());
                        contentBean.setSubhead(dataBean.getSubhead());
                        contentBean.setTextid(dataBean.getTextid());
                        contentBean.setChaterPosition(1);
                        contentBean.setListSize(1);
                        if (cartoonChapter > chapterid) {
                            allContentList.add(0, contentBean);
                            // The placeholder takes position 0, so scrolling to 1 keeps the page
                            // that was first in view.
                            cartoonRecyclerView.scrollToPosition(1);
                        } else {
                            allContentList.add(contentBean);
                        }
                        if (allContentList.size() == 1) {
                            tvTitlesChapter.setText(contentBean.getSubhead());
                            cartoonTvHua.setText("第" + chapterid + "话");
                            cartoonTvHuaFen.setText("1/1");
                        }
                        // Left false so the edge handlers do not load past the locked chapter; a
                        // later getData response sets it true again.
                        isDataSuc = false;
                        if (readmode == READ_MODE_SWIPE) {
                            //翻页模式
                            cartoonPagerAdapter.boundData(allContentList);
                            if (cartoonChapter > chapterid) {
                                if (cartoonChapter > chapterid) {
                                    cartoonVIewPager.setCurrentItem(1, false);
                                }

                            }
                        } else {
                            //滚动模式
                            adapter.boundData(allContentList);
                        }
                    }

                } catch (JsonSyntaxException e) {
                    // A malformed body reopens the gate so the reader can trigger another try.
                    isDataSuc = true;
                    e.printStackTrace();
                } finally {

                    // Runs after every parsed or failed body: the requested chapter becomes
                    // cartoonChapter even when it was locked or unparsable, the loading indicator
                    // hides, and a logged-in user's recent-read entry is reported.
                    cartoonChapter = chapterid;
                    disCustomLoading();
                    if (ReaderApplication.user != null) {
                        initRecentRead(articleid, ReaderApplication.user.getUserid() + "", cartoonChapter + "", recommendBooks.isInShelf);
                    }
                }
            }
        });
    }

    /**
     * Null until getChapterListSuc; every edge handler and the next/previous buttons check it
     * before loading. Its size is treated as the number of the last chapter, and tv_order1
     * reverses it in place.
     */
    private List<CataLogBean> mCataLogBeanList;
    private CartoonLogAdapter cataLogAdapter;

    private void initView() {

        // The header shows the book's cover, with a placeholder image, plus its title and author.
        PicassoUtil.setPiscassoLoadImage(this, recommendBooks.cover, R.mipmap.zw_icon, book_iv);
        book_name.setText(recommendBooks.title);
        book_author.setText(recommendBooks.author);


        // Both adapters are built here with recommendBooks; getData later rebinds them with
        // allContentList through boundData.
        adapter = new BookPageAdapter(this, getApplicationContext(), allContentList, recommendBooks);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        cartoonRecyclerView.setLayoutManager(linearLayoutManager);
        // Reading starts in scroll mode; the pager is used only after the mode button switches to
        // swipe mode.
        readmode = READ_MODE_SCROLL;
        adapter.setReadmode(readmode);
        cartoonRecyclerView.setAdapter(adapter);

        cartoonPagerAdapter = new CartoonPagerAdapter(this, this, allContentList, recommendBooks);

        cartoonVIewPager.setAdapter(cartoonPagerAdapter);
        // onPageScrolled fires repeatedly during a drag, so these edge checks run many times; the
        // isDataSuc gate keeps them to one request. At page 0 a chapter of 2 or more loads the
        // previous chapter; at the last page the last catalog chapter opens the recommendation
        // screen and any other chapter loads the next one.
        cartoonVIewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (position == 0) {
                    String chapterid = allContentList.get(position).getChapterid();

                    if (mCataLogBeanList != null && Integer.parseInt(chapterid) >= 2) {
                        if (isDataSuc) {
                            getData(articleid, Integer.parseInt(chapterid) - 1, count_source);
                            isDataSuc = false;
                        }
                    }
                } else if (position == allContentList.size() - 1) {
                    if (mCataLogBeanList != null && allContentList.size() > position) {
                        String chapterid = allContentList.get(position).getChapterid();
                        if (Integer.parseInt(chapterid) == mCataLogBeanList.size()) {
                            goRecommend();
                        } else {
                            if (isDataSuc) {
                                getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                                isDataSuc = false;
                            }
                        }
                    }
                } else if (position == allContentList.size()) {
                    if (mCataLogBeanList != null && allContentList.size() > (position - 1) && allContentList.size() > position) {
                        String chapterid = allContentList.get(position - 1).getChapterid();
                        if (Integer.parseInt(chapterid) != mCataLogBeanList.size()) {
                            if (isDataSuc) {
                                getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                                isDataSuc = false;
                            }
                        }
                    }
                }

                // Label updates need a valid position; any page movement also hides the top and
                // bottom bars when they are showing.
                if (cartoonTvHua == null || cartoonTvHuaFen == null || allContentList == null || allContentList.size() <= position) {
                    return;
                }
                if (position < 0) {
                    return;
                }
                if (findViewById(R.id.llBookReadTop).getVisibility() == View.VISIBLE) {
                    gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                }
                // For example, page 5 of a 20-page chapter 3 shows "第3话" and "5/20".
                cartoonTvHua.setText("第" + allContentList.get(position).getChapterid() +
                        "话");
                cartoonTvHuaFen.setText(allContentList.get(position).getChaterPosition() + "/" +
                        allContentList.get(position).getListSize());
                //添加页面切换标题
                tvTitlesChapter.setText(allContentList.get(position).getSubhead());
            }

            @Override
            public void onPageSelected(int position) {
                // Stored for the progress handler and for the switch back to scroll mode, which
                // scrolls the recycler to this position.
                cartoonViewPagerPosition = position;
                cartoonVIewPager.setCurrentItem(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        cartoonPagerAdapter.setOnSingleOnClick(new CartoonPagerAdapter.OnSingleOnClick() {
            @Override
            public void onSingOnClick(MotionEvent e, int position) {

                // A single tap splits the screen width into thirds: the left third goes back a
                // page, or loads the previous chapter from page 0, the middle toggles the bars,
                // and anything else goes forward a page. With a width of 1080, x below 360 is
                // left, 360 to 720 is middle, and x exactly 360 falls into the forward branch.
                if (e.getX() < ScreenUtils.getScreenWidth() / 3) {
                    if (cartoonVIewPager != null) {
                        if (position > 0) {
                            cartoonVIewPager.setCurrentItem(position - 1);
                        } else if (position < allContentList.size()) {

                            String chapterid = allContentList.get(position).getChapterid();

                            if (!TextUtils.isEmpty(chapterid)) {
                                if (Integer.parseInt(chapterid) > 1) {
                                    if (isDataSuc) {
                                        getData(articleid, Integer.parseInt(chapterid) - 1, count_source);
                                        isDataSuc = false;
                                    }
                                } else {
                                    // At chapter 1 there is nothing earlier, so only a toast
                                    // appears.
                                    ToastUtils.showSingleToast("已经是第一话啦。嘤嘤嘤～");
                                }
                            }
                        }
                    }
                } else if (e.getX() > ScreenUtils.getScreenWidth() / 3 && e.getX() < (ScreenUtils.getScreenWidth() / 3) * 2) {
                    gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                } else {
                    if (cartoonVIewPager != null) {
                        if (position < allContentList.size()) {
                            // setCurrentItem clamps to the adapter's range, so a tap on the last
                            // page leaves the pager where it is; loading the next chapter is left
                            // to the page-change listener.
                            cartoonVIewPager.setCurrentItem(position + 1);

                        } else if (position < allContentList.size()) {
                            String chapterid = allContentList.get(position).getChapterid();
                            if (!TextUtils.isEmpty(chapterid)) {
                                if (Integer.parseInt(chapterid) > 0) {
                                    getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                                } else {
                                    ToastUtils.showSingleToast("已经是末尾啦。嘿嘿嘿～");
                                }
                            }
                        }
                    }
                }
            }
        });
        main2_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves the guide one step; the second step also shows the bookmark
                // popup, and the third step or any later one closes the overlay and toggles the
                // bars away.
                yindao++;
                visibility(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                rlPopAddMark.setVisibility(View.GONE);
                cartoonYindao.setVisibility(View.GONE);
                cartoonVerticalYindao.setVisibility(View.VISIBLE);//上下滑动引导
                if (yindao == 2) {

                    visibility(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                    rlPopAddMark.setVisibility(View.VISIBLE);
                    cartoonYindao.setVisibility(View.GONE);
                    cartoonVerticalYindao.setVisibility(View.GONE);
                    cartoonRlddmrakYindao.setVisibility(View.VISIBLE);

                } else if (yindao >= 3) {
                    rlPopAddMark.setVisibility(View.GONE);
                    cartoonRlddmrakYindao.setVisibility(View.GONE);

                    gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                    main2_all.setVisibility(View.GONE);
                }

            }
        });
        // Only in scroll mode and only once scrolling has settled: at the bottom the last visible
        // page's chapter decides between the next chapter and the recommendation screen, and at
        // the top the first visible page's chapter of 2 or more loads the previous one.
        cartoonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (readmode == READ_MODE_SWIPE) {
                    return;
                }
                //是否还能向下、向上滚动
                boolean canScrollVertically1 = recyclerView.canScrollVertically(1);
                boolean canScrollVertically2 = recyclerView.canScrollVertically(-1);

                //已到底部，加载下一话
                if (!canScrollVertically1 && isDataSuc && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 30 catalog rows, a last visible page from chapter 30 opens the
                    // recommendation screen, while chapter 12 loads chapter 13.
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    String chapterid = null;
                    if (lastPosition >= 0 && allContentList.size() > lastPosition) {
                        chapterid = allContentList.get(lastPosition).getChapterid();
                    }
                    if (mCataLogBeanList != null && chapterid != null) {
                        if (Integer.parseInt(chapterid) == mCataLogBeanList.size()) {
                            goRecommend();
                        } else {
                            getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                            isDataSuc = false;
                        }
                    }
                }
                //已到顶部，加载上一话
                if (!canScrollVertically2 && isDataSuc && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The previous chapter is prepended; getData then scrolls by its page count so
                    // the reader stays on the same page.
                    int first_position = linearLayoutManager.findFirstVisibleItemPosition();
                    String chapterid = null;
                    if (first_position >= 0 && allContentList.size() > first_position) {
                        chapterid = allContentList.get(first_position).getChapterid();
                    }
                    if (mCataLogBeanList != null && chapterid != null && Integer.parseInt(chapterid) >= 2) {
                        getData(articleid, Integer.parseInt(chapterid) - 1, count_source);
                        isDataSuc = false;
                    }
                }

            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Labels follow the last visible page, and any scroll movement hides the bars
                // while they are showing.
                super.onScrolled(recyclerView, dx, dy);
                if (cartoonTvHua == null || cartoonTvHuaFen == null || allContentList == null ||
                        linearLayoutManager == null) {
                    return;
                }
                int position = linearLayoutManager.findLastVisibleItemPosition();
                if (allContentList.size() <= position) {
                    return;
                }
                if (position < 0) {
                    return;
                }
                if (findViewById(R.id.llBookReadTop).getVisibility() == View.VISIBLE) {
                    gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                }
                cartoonTvHua.setText("第" + allContentList.get(position).getChapterid() +
                        "话");
                cartoonTvHuaFen.setText(allContentList.get(position).getChaterPosition() + "/" +
                        allContentList.get(position).getListSize());
                tvTitlesChapter.setText(allContentList.get(position).getSubhead());
            }
        });


        //为 RecyclerView 添加手势处理，用于翻页及漫画章节切换
        cartoonRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only when the detector reports it handled the event;
                // otherwise the recycler receives it and scrolls normally.
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });
        // 实例化GestureDetector对象
        mGestureDetector = new GestureDetector(CartoonActivity.this, new GestureDetector.SimpleOnGestureListener() {

            // A single tap splits the screen height into thirds. The top third scrolls up half a
            // screen, or loads the previous chapter at page 0; the middle toggles the bars; the
            // rest scrolls down half a screen, or at the last page loads the next chapter or opens
            // the recommendation screen. With a height of 1920 the top third is y below 640.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                View view = cartoonRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    int position = cartoonRecyclerView.getChildLayoutPosition(view);
                    if (e.getY() < ScreenUtils.getScreenHeight() / 3) {
                        if (position > 0) {
                            // The vertical layout manager cannot scroll horizontally, so only the
                            // y distance moves the list.
                            cartoonRecyclerView.scrollBy(-1, -ScreenUtils.getScreenHeight() / 2);
                        }
                        if (isDataSuc && position == 0) {
                            String chapterid = allContentList.get(position).getChapterid();
                            if (mCataLogBeanList != null && Integer.parseInt(chapterid) >= 2) {
                                getData(articleid, Integer.parseInt(chapterid) - 1, count_source);
                                isDataSuc = false;
                            }
                        }
                    } else if (e.getY() > ScreenUtils.getScreenHeight() / 3 && e.getY() < (ScreenUtils.getScreenHeight() / 3) * 2) {
                        gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                    } else {
                        if (position < allContentList.size()) {
                            cartoonRecyclerView.scrollBy(-1, ScreenUtils.getScreenHeight() / 2);
                        }
                        if (isDataSuc && position == allContentList.size() - 1) {

                            String chapterid = allContentList.get(position).getChapterid();
                            if (mCataLogBeanList != null) {
                                if (Integer.parseInt(chapterid) == mCataLogBeanList.size()) {
                                    goRecommend();
                                } else {
                                    getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                                    isDataSuc = false;
                                }
                            }


                        }
                    }
                }

                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                // Double taps are forwarded to ZoomRecyclerView's own handler.
                cartoonRecyclerView.onDoubleTapRecyclerView(e);
                return super.onDoubleTap(e);
            }

        });
        dialog_lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jumping discards all loaded pages, and cartoonChapter is reset to 1 so getData
                // appends the chosen chapter rather than prepending it.
                allContentList.clear();
                cartoonChapter = 1;
                // Turns the tapped row into a chapter number. With 10 rows, row 0 is chapter 1
                // when tvOrder reads "倒序"; otherwise it is chapter 10 - 0 = 10.
                if (tvOrder.getText().equals("倒序")) {
                    position = position + 1;
                } else {
                    position = mCataLogBeanList.size() - position;
                }
                showCustomLoading();
                getData(articleid, position, count_source);
                closeDrawers();
            }
        });
    }

    /**
     * Sends the chapter and percent with the same signed-URL scheme as getData. The result is only
     * logged, and any parse error is ignored.
     */
    public void updateReadLength(String articleid, String userid, int index, String percent) {
        final String[] checkurl = {""};
        Map<String, String> contentMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.UPDATE_USER_READ_LEGTH);
        MapUtil.putKeyValue(contentMap, "userid", userid, "articleid", articleid, "chapterid", index + "", "percent", percent);
        String md5 = MapUtil.getValueKeyStringMd5(contentMap, "huiwendidi", "chapter/updUserReadLength");
        checkurl[0] = String.format(checkurl[0], md5) + "&userid=" + userid + "&articleid=" + articleid +
                "&chapterid=" + index + "&percent=" + percent;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (code.equals("200")) {
                        Log.i("updateReadLength", "update length succ:" + msg);
                    } else {
                        Log.i("updateReadLength", "update failure:" + msg);
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Created in onStart or saveRecommendBook and stopped in onStop; it delivers its ticks to
     * handler.
     */
    private ScheduleUtilOneMin scheduleUtilOneMin;
    /**
     * On each tick a logged-in user's progress is reported for the page in view, which is the
     * pager position in swipe mode or the last visible recycler item in scroll mode. The chapter
     * sent is cartoonChapter, the most recently loaded chapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ReaderApplication.user == null || allContentList == null || linearLayoutManager == null) {
                return;
            }
            int position = readmode == READ_MODE_SWIPE ? cartoonViewPagerPosition : linearLayoutManager.findLastVisibleItemPosition();

            int size = allContentList.size();//已加载图片总数
            // Index 0 and an empty list send nothing. The percent is the page's place in its chapter.
            if (position > 0 && size > position) {
                CartoonBean.DataBean.ContentBean item = allContentList.get(position);
                // Percent is the page's place within its chapter, rounded half-up to 2 decimals:
                // page 3 of 8 gives 37.5, and page 1 of 3 gives 33.33.
                double length = new BigDecimal((double) item.getChaterPosition() / item.getListSize() * 100).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                double percent = length;
                updateReadLength(articleid, ReaderApplication.user.getUserid() + "", cartoonChapter, "" + percent);
            }
        }
    };
    /**
     * True while in swipe mode; the mode button flips it together with readmode.
     */
    private boolean isCartonnMode = false;
    private int cartoonViewPagerPosition;

    @Override
    public void onBackPressed() {
        // An open catalog drawer is closed first, and nothing else happens on that press.
        if (isNavDrawerOpen()) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (recommendBooks != null && !recommendBooks.isInShelf) {
            // A logged-in reader whose book is neither marked in the shelf nor in the locally
            // stored "OneShouchang" list gets the add-to-shelf prompt instead of leaving; the
            // prompt's buttons decide what happens next.
            if (ReaderApplication.user != null) {
                boolean isHaveBookShow = false;
                List<Book> booklist = (List<Book>) SpUtil.getInstance().getObject("OneShouchang", null);
                if (booklist != null) {
                    for (int i = 0; i < booklist.size(); i++) {
                        if (String.valueOf(booklist.get(i).getArticleid()).equals(articleid)) {
                            isHaveBookShow = true;
                        }
                    }
                }
                if (!isHaveBookShow) {
                    tv_add_shelf_msg.setText("喜欢这本书就把它加入书架吧，方便您以后继续阅读~");
                    if (addSheflf != null) {
                        addSheflf.showDialog();
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                // Guests leave at once after their progress is saved: the last visible page's
                // chapter is stored under "cartoonChapter" plus the book id, which
                // saveRecommendBook reads back as the start chapter next time.
                int position = 0;
                if (linearLayoutManager != null && allContentList != null) {
                    position = linearLayoutManager.findLastVisibleItemPosition();

                    if (position >= 0 && allContentList.size() > position) {
                        String chapterid = allContentList.get(position).getChapterid();
                        if (!TextUtils.isEmpty(chapterid)) {
                            SpUtil.getInstance().putString("cartoonChapter" + articleid, chapterid);
                            if (mCataLogBeanList != null) {
                                // The integer percent is chapter / catalog size, truncated; for
                                // example chapter 3 of 40 gives 7.
                                recommendBooks.percent = (int) ((Double.valueOf(chapterid)

                                        / Double.valueOf(mCataLogBeanList.size())) * 100);
                            }
                            SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);
                        }
                    }
                }


                super.onBackPressed();
            }
        } else {
            // A book already in the shelf saves progress the same way and then leaves.
            int position = 0;
            if (linearLayoutManager != null && allContentList != null) {
                position = linearLayoutManager.findLastVisibleItemPosition();

                if (position >= 0 && allContentList.size() > position) {
                    String chapterid = allContentList.get(position).getChapterid();
                    if (!TextUtils.isEmpty(chapterid)) {
                        SpUtil.getInstance().putString("cartoonChapter" + articleid, chapterid);
                        if (mCataLogBeanList != null) {
                            recommendBooks.percent = (int) ((Double.valueOf(chapterid)

                                    / Double.valueOf(mCataLogBeanList.size())) * 100);
                        }

                        SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);

                    }
                }
            }
            super.onBackPressed();
        }
    }


    protected boolean isNavDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    @SuppressLint("WrongConstant")
    @OnClick({R.id.carToon_catalog, R.id.cartoonRlddmrakYindao, R.id.cartoon_nexthua, R.id.cartoon_rl_titleBack,
            R.id.cartoon_tophua, R.id.download_book, R.id.iv_close, R.id.mode, R.id.rl_img, R.id.share_book,
            R.id.tvBookReadCommunity, R.id.tvBookReadIntroduce, R.id.tvBookReadReading, R.id.tv_order1,
            R.id.wenman})
    public void onClick(View v) {
        // Handles the ButterKnife-bound views as well as the two shelf-prompt buttons, which
        // initBookShelfDialog registers with this listener by hand.
        switch (v.getId()) {
            case R.id.carToon_catalog://目录
                openDrawers();
                break;
            case R.id.wenman:// 关联作品详情页
                Book book = new Book();
                // The related work's id must parse as an integer.
                book.setArticleid(Integer.parseInt(recommendBooks.wenManBookId));
                goDetial(book);
                break;
            case R.id.rl_img:// 当前书籍详情页
                Book book1 = new Book();
                book1.setArticleid(Integer.parseInt(articleid));
                goDetial(book1);
                break;
            case R.id.cartoon_rl_titleBack:// 阅读界面标题栏返回按钮
                onBackPressed();
                break;
            case R.id.cartoonRlddmrakYindao:
                cartoonRlddmrakYindao.setVisibility(View.GONE);
                break;
            case R.id.download_book:// 底部批量下载按钮
                // Batch download is offered only when isFree is "0"; any other value shows a
                // toast.
                if (recommendBooks != null && recommendBooks.isFree.equals("0")) {
                    goBatchDownLoad();
                } else {
                    //付费的情况
                    ToastUtils.showSingleToast("极品好书，不支持批量下载呢！");
                }
                break;
            case R.id.iv_close:// 关闭目录
                closeDrawers();
                break;
            case R.id.tv_order1:// 漫画目录：顶部正序/倒序
                if (mCataLogBeanList != null) {
                    // The list is reversed in place, and every row-to-chapter conversion checks
                    // tvOrder's text, so the list order and the label have to flip together, as
                    // they do here.
                    Collections.reverse(mCataLogBeanList);
                    cataLogAdapter.boundData(mCataLogBeanList);
                    if (tvOrder.getText().equals("倒序")) {
                        tvOrder.setText("正序");
                    } else {
                        tvOrder.setText("倒序");
                    }
                }
                break;
            case R.id.cartoon_nexthua:// 底部切换下一话按钮
                MobclickAgent.onEvent(this, "comicread_menu_nextchapter");// 下一话计数
                if (mCataLogBeanList != null) {
                    // Past the last catalog chapter the recommendation screen opens. Otherwise the
                    // list is cleared, and since cartoonChapter + 1 is larger the new chapter is
                    // appended into the empty list.
                    if ((cartoonChapter + 1) > mCataLogBeanList.size()) {
                        goRecommend();
                        return;
                    }
                    allContentList.clear();
                    showCustomLoading();
                    getData(articleid, cartoonChapter + 1, count_source);
                    isDataSuc = false;
                }
                break;
            case R.id.cartoon_tophua:// 底部上一话按钮
                MobclickAgent.onEvent(this, "comicread_menu_lastchapter");// 上一话计数
                if (mCataLogBeanList != null) {
                    // Only moves back while a chapter before the current one exists.
                    if ((cartoonChapter - 1) > 0) {
                        allContentList.clear();
                        showCustomLoading();
                        getData(articleid, cartoonChapter - 1, count_source);
                        isDataSuc = false;
                    } else {
                        ToastUtils.showSingleToast("");
                    }
                }
                break;
            case R.id.share_book://分享
                // Opens the share screen with this book's id.
                Intent intent1 = new Intent();
                intent1.putExtra("bookId", "" + articleid);
                intent1.setClassName(this, "com.zaldevex.literature.activity.ShareActivity");
                startActivity(intent1);
                break;
            case R.id.not_add_shelf:// 阅读界面添加书架提示框：不加入
                // Declining the shelf prompt saves progress the same way as onBackPressed, closes
                // the prompt and finishes.
                if (linearLayoutManager != null && allContentList != null) {
                    int position = linearLayoutManager.findLastVisibleItemPosition();
                    if (position >= 0 && allContentList.size() > position) {
                        String chapterid = allContentList.get(position).getChapterid();
                        if (!TextUtils.isEmpty(chapterid)) {
                            SpUtil.getInstance().putString("cartoonChapter" + articleid, chapterid);
                            if (mCataLogBeanList != null) {
                                recommendBooks.percent = (int) ((Double.valueOf(chapterid)
                                        / Double.valueOf(mCataLogBeanList.size())) * 100);
                            }
                            SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);
                        }
                    }
                }
                if (addSheflf.isShowing()) {
                    addSheflf.dismissDialog();
                }
                finish();
                break;
            case R.id.add_shelf:// 阅读界面添加书架提示框：加入
                // The book is collected and the screen finishes without waiting for the response;
                // a guest is sent to login instead, and the reader screen stays open.
                if (addSheflf.isShowing()) {
                    addSheflf.dismissDialog();
                }
                if (ReaderApplication.user != null) {
                    collectBook("" + ReaderApplication.user.getUserid(), articleid);
                    finish();
                } else {
                    goLogin();
                }
                break;
            case R.id.cartoon_chongzhi:// 充值按钮
                MobclickAgent.onEvent(this, "comicread_menu_recharge");// 充值计数
                goRecharge();
                break;
            case R.id.mode:// 顶部切换漫画阅读模式

                // The bars are toggled first. Books with cartoon_type 1 are strip comics and
                // refuse the switch with a toast.
                gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                //条漫不支持切换
                if (recommendBooks.cartoon_type == 1) {
                    ToastUtils.showSingleToast("抱歉啦~人家是正经的条漫，不支持切换呦~");
                    return;
                }
                // 需要返回的Postion
                int countNum = 0;
                // The first visible recycler item becomes the pager page; it is clamped to 0
                // because the layout manager returns -1 when nothing is shown.
                if (linearLayoutManager != null) {
                    countNum = linearLayoutManager.findFirstVisibleItemPosition();
                }
                if (countNum < 0) {
                    countNum = 0;
                }
                // Since both adapters share allContentList, the same position works in either
                // view. Swipe to scroll restores the recycler at the pager's page; scroll to swipe
                // jumps the pager to the first visible item without animation.
                if (isCartonnMode) {//左右滑动切换为上下滑动
                    cartoonVIewPager.setVisibility(View.GONE);
                    cartoonRecyclerView.setVisibility(View.VISIBLE);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    cartoonRecyclerView.setLayoutManager(linearLayoutManager);
                    adapter.boundData(allContentList);
                    cartoonRecyclerView.scrollToPosition(cartoonViewPagerPosition);
                    readmode = READ_MODE_SCROLL;
                    adapter.setReadmode(readmode);
                    isCartonnMode = false;
                } else {//上下滑动换成左右滑动
                    cartoonVIewPager.setVisibility(View.VISIBLE);
                    cartoonRecyclerView.setVisibility(View.GONE);
                    cartoonPagerAdapter.boundData(allContentList);
                    cartoonVIewPager.setCurrentItem(countNum, false);
                    readmode = READ_MODE_SWIPE;
                    adapter.setReadmode(readmode);
                    isCartonnMode = true;
                }
                break;
            case R.id.tvBookReadCommunity:// 阅读界面底部移入评论按钮
                goCommun();
                break;
            case R.id.tvBookReadReading:// 底部打赏按钮
                MobclickAgent.onEvent(this, "comicread_menu_reward");// 进入打赏弹框计数
                if (ReaderApplication.user != null) {
                    showRewad();
                } else {
                    goLogin();
                }

                break;
            case R.id.tvBookReadIntroduce:// 底部作品简介按钮
                // Toggles the bookmark popup and its arrow.
                gone(rlPopAddMark, sanjiao);
                break;

        }
    }

    public void collectBook(String uid, String articleid) {
        // Nothing happens offline. On success the local isInShelf flag is set and the
        // "DetailActivity" observer is notified with 1; failures and error codes are silent. It
        // reads the user's token, so a user must be logged in.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // 无网络时不处理
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", uid);
                jsonObject.put("token", ReaderApplication.user.getAccessToken());
                jsonObject.put("book_id", articleid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpClientManager.getInstance().getAsyn("api/user/collect_book", jsonObject, new OkHttpClientManager.StringCallback() {

                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(String s) {
                    try {

                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.get("code").toString();
                        String msg = Validator.getMsg(jsonObject);

                        if (code.equals(RemoteAPICode.SUCCESS)) {
                            ToastUtils.showSingleToast(msg);
                            //成功后，刷新数据
                            recommendBooks.isInShelf = true;
                            ObservableManager.newInstance().notify("DetailActivity", 1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @SuppressLint("WrongConstant")
    private void goBatchDownLoad() {
        // Guests are sent to login first. The download screen gets the book id, length type and
        // book type, with "read" as the origin flag.
        if (ReaderApplication.user == null) {
            goLogin();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("bookid", articleid);
        intent.putExtra("fromflag", "read");
        intent.putExtra("lengthtype", recommendBooks.length_type + "");
        intent.putExtra("booktype", recommendBooks.bookType + "");
        intent.setClassName(this, "com.zaldevex.literature.activity.BatchDownLoadActivity");
        startActivity(intent);
    }


    private void goCommun() {
        // Opens the comment list for this book.
        Intent intent1 = new Intent();
        intent1.setClassName(this, "com.zaldevex.literature.activity.AllCommentActivity");
        intent1.putExtra("bookid", articleid);
        startActivity(intent1);
    }

    private void goDetial(Book book) {
        // 跳转到详情页
        Intent intent = new Intent();
        // Opens the detail page for the given id, with "ReadActivity" as the origin flag.
        intent.putExtra("articleid", book.getArticleid() + "");
        intent.putExtra("flag", "ReadActivity");
        intent.setClass(this, DetailActivity.class);
        startActivity(intent);
    }

    private void showRewad() {
        // One reward dialog is reused across taps and is loaded with this book's id before it is
        // shown.
        if (dialogRewardView == null) {
            dialogRewardView = new DialogRewardView(this);
        }
        dialogRewardView.setRewardData(articleid);
        dialogRewardView.showPop();
        if (dialogRewardView.isShown()) {
            dialogRewardView.dismiss();
        } else {
            dialogRewardView.showPop();
        }
    }

    public void dialogReWard(String articleField) {
        // A comment dialog already open is dismissed, and a new one is built for each call with
        // the given field; guests are sent to login.
        if (dialogRewardCommentView != null) {
            dialogRewardCommentView.dismiss();
        }
        if (ReaderApplication.user != null) {
            dialogRewardCommentView = new DialogRewardCommentView(this, articleField);
            dialogRewardCommentView.setRewardData(articleid);
            dialogRewardCommentView.showPop();
        } else {
            goLogin();
        }

    }

    public void goLogin() {
        Intent login = new Intent();
        login.setClass(this, LoginActivity.class);
        startActivity(login);
    }

    public void goRecommend() {
        // End-of-book screen: isfinish "1" passes isFinish true, and any other value passes false,
        // together with visibility, length type, book type, id and title.
        Intent intent = new Intent();

        intent.setClassName(this, "com.zaldevex.literature.activity.LastChapterRecommend");

        if (recommendBooks.isfinish.equals("1")) {
            intent.putExtra("isFinish", true);
        } else {
            intent.putExtra("isFinish", false);
        }
        intent.putExtra("visible", recommendBooks.visible + "");
        intent.putExtra("lengthType", recommendBooks.length_type + "");
        intent.putExtra("bookType", recommendBooks.bookType + "");
        intent.putExtra("bookid", articleid);
        intent.putExtra("title", recommendBooks.title);


        startActivity(intent);
    }


    /**
     * 进入充值界面.
     */
    public void goRecharge() {
        // Opens the web pay page in AdvActivity for a logged-in user. When that screen posts
        // "AdvActivity", the observer registered in onCreate refreshes the account info.
        if (ReaderApplication.user != null) {
            Intent intent = new Intent();
            intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
            intent.putExtra("source", "pay");
            intent.putExtra("articleid", articleid + "");
            intent.setClass(this, AdvActivity.class);
            startActivity(intent);
        } else {
            goLogin();
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Reached from the adapters when a locked placeholder is tapped; it buys that page's
        // chapter at the placeholder's total price. Guests are sent to login.
        if (ReaderApplication.user != null) {
            showCustomLoading();
            if (position < allContentList.size()) {
                getSubData(articleid, Integer.parseInt(allContentList.get(position).getChapterid()), allContentList.get(position).getTotalPrice());
            }
        } else {
            goLogin();
        }
    }

    /**
     * 订阅接口
     *
     * @param articleid
     * @param chapterId
     */
    private void getSubData(final String articleid, final int chapterId, String totalPrice) {
        // Buys a chapter with a signed POST: the URL carries only the signature, while
        // removeBaseKey supplies the body parameters. Offline nothing is sent and the loading
        // indicator shown by onItemClick stays up.
        if (allContentList == null) {
            allContentList = new ArrayList<>();
        }
        if (gson == null) {
            gson = new Gson();
        }
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // 无网络时不处理
        } else {
            final String[] checkurl = {""};
            Map<String, String> contentMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.SUBCARTOONCHAPTER);
            if (ReaderApplication.user != null) {

                MapUtil.putKeyValue(contentMap, "articleid", articleid, "chapterid", chapterId + "", "userid", ReaderApplication.user.getUserid() + "", "ispaid", recommendBooks.isPaid, "totalPrice", totalPrice);
                String md5 = MapUtil.getValueKeyStringMd5(contentMap, "huiwendidi", "chapter/subCartoonChapter");
                checkurl[0] = String.format(checkurl[0], md5);
            }
            OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // On a network failure the request's description is shown as a toast.
                    ToastUtils.showSingleToast(request.toString());
                }


                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = Validator.getMsg(jsonObject);
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            // After a purchase the visible pages are dropped, and the bought
                            // chapter is reloaded in place of its placeholder.
                            allContentList.clear();
                            // Catalog row chapterId-1 holds chapterId while the list is in
                            // ascending order; once reversed it is row size-chapterId.
                            int row = tvOrder.getText().equals("倒序") ? chapterId - 1 : mCataLogBeanList.size() - chapterId;
                            // The bought row is marked paid only when its computed index falls
                            // inside the catalog; then the catalog is redrawn.
                            if (row >= 0 && mCataLogBeanList.size() > row) {
                                mCataLogBeanList.get(row).setIs_paid("1");
                                cataLogAdapter.boundData(mCataLogBeanList);
                            }

                            getData(articleid, chapterId, count_source);


                            if (ReaderApplication.user != null) {
                                // Refreshes the balance, which getMyInfo then pushes to the
                                // current adapter.
                                getMyInfo(ReaderApplication.user.getUserid());
                            }
                        } else if (code.equals("500")) {
                            disCustomLoading();
                            // Code 500 sends the reader to recharge. The server message is shown
                            // as a toast for every response that parses.
                            goRecharge();
                        }
                        ToastUtils.showSingleToast(msg);

                    } catch (JSONException e) {
                        disCustomLoading();

                        e.printStackTrace();
                    }

                }
            }, MapUtil.removeBaseKey(contentMap));
        }

    }


    /**
     * 获取评论数量
     *
     * @param articleid
     */
    public void getCommentCount(final String articleid) {
        // Signed GET for the book's comment count. A non-zero count is shown on the badge; zero or
        // empty makes it INVISIBLE, which keeps its layout space. Other codes toast the server
        // message.
        final String[] checkurl = {""};
        Map<String, String> contentMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETCOMMENTCOUNT);
        MapUtil.putKeyValue(contentMap, "articleid", articleid);
        String md5 = MapUtil.getValueKeyStringMd5(contentMap, "huiwendidi", "bookDetails/getCommentCount");
        checkurl[0] = String.format(checkurl[0], md5) + "&articleid=" + articleid;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }


            @Override
            @SuppressLint("WrongConstant")
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (code.equals("200")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String count = dataObject.getString("postsCount");
                        if (tv_pinglun != null) {
                            if (count != null && !TextUtils.isEmpty(count) && Integer.parseInt(count) != 0) {
                                tv_pinglun.setVisibility(View.VISIBLE);
                                tv_pinglun.setText(count);
                            } else {
                                tv_pinglun.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 账户信息
     */
    public void getMyInfo( final int userid) {
        // Offline nothing is sent. The body is parsed on a worker thread, then the global user's
        // balance, VIP and reading fields are copied over, and the current mode's adapter is
        // rebound on the UI thread so the pages can reflect the new values.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // 无网络时不处理
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", userid);
                jsonObject.put("token", ReaderApplication.user.getAccessToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpClientManager.getInstance().getAsyn("api/user/get_info", jsonObject, new OkHttpClientManager.StringCallback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();
                }


                @Override
                public void onResponse(final String s) {

                    ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject body = new JSONObject(s);
                                String code = body.getString("code");
                                String data = body.getString("data");

                                if (code.equals(RemoteAPICode.SUCCESS)) {

                                    MyInfo accountInfo = gson.fromJson(data, MyInfo.class);
                                    ReaderApplication.user.setRemain(accountInfo.getRemain());
                                    ReaderApplication.user.setRemain2(accountInfo.getRemain2());
                                    ReaderApplication.user.setVip_level(accountInfo.getVip_level());
                                    ReaderApplication.user.setIs_year_payment(accountInfo.getIs_year_payment());
                                    ReaderApplication.user.setBadge(accountInfo.getBadge());
                                    ReaderApplication.user.setReadTime(accountInfo.getReadTime());
                                    ReaderApplication.user.setLevel(accountInfo.getLevel());
                                    ReaderApplication.user.setMsgnum(accountInfo.getMsgnum());
                                    ReaderApplication.user.setWeekReadTime(accountInfo.getWeekReadTime());
                                    ReaderApplication.user.setDiamond(accountInfo.getDiamond());
                                    ReaderApplication.user.setRecommendedVotes(accountInfo.getRecommendedVotes());
                                    ReaderApplication.user.setInviteCode(accountInfo.getInviteCode());
                                    ReaderApplication.user.setIs_sign(accountInfo.getIs_sign());
                                    ReaderApplication.user.setSviptime(accountInfo.getSviptime());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (readmode == READ_MODE_SWIPE) {
                                                if (cartoonPagerAdapter != null) {
                                                    cartoonPagerAdapter.boundData(allContentList);
                                                }
                                            } else {
                                                if (adapter != null) {
                                                    adapter.boundData(allContentList);
                                                }
                                            }
                                        }
                                    });

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }


            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no further notifications reach this finished
        // activity.
        ObservableManager.newInstance().removeObserver("CartoonActivity");
    }

    @Override
    public void getChapterListSuc(List<CataLogBean> cataLogBeanList) {

        // The same list object is kept and later reversed in place by tv_order1. Before this
        // callback every edge load and next/previous button is inactive.
        mCataLogBeanList = cataLogBeanList;
        cataLogAdapter.boundData(cataLogBeanList);
        disCustomLoading();

    }

    @Override
    public void getChapterListFul(String msg) {
        // mCataLogBeanList stays null on failure, so automatic chapter loading and the
        // next/previous buttons do nothing for this visit.
        disCustomLoading();
    }

    @Override
    public void getBookInfoSuc(BookInfoBean bookInfoBean) {
        // A fresh response is cached before use; a null response falls back to the cached copy,
        // and without one a toast asks the reader to reload.
        if (bookInfoBean != null) {
            bookInfoBeanDao.insertOrReplace(bookInfoBean);
            saveRecommendBook(bookInfoBean, false);
        } else {
            BookInfoBean book = bookInfoBeanDao.queryBuilder().where(BookInfoBeanDao.Properties.Articleid.eq(articleid)).unique();
            if (book != null) {
                saveRecommendBook(book, true);
            } else {
                ToastUtils.showSingleToast("加载失败,请重新加载");
            }
        }

    }


    @Override
    public void getBookInfoFul(String msg) {
        // The same cache fallback applies when the request itself fails.
        BookInfoBean book = bookInfoBeanDao.queryBuilder().where(BookInfoBeanDao.Properties.Articleid.eq(articleid)).unique();
        if (book != null) {
            saveRecommendBook(book, true);
        } else {
            ToastUtils.showSingleToast("加载失败,请重新进入加载");
        }
    }

    /**
     * Builds recommendBooks and then performs all view setup and the first chapter load, so it
     * runs once for each book-info result. isChaChe is true for a cached copy, which skips the
     * related-work fields.
     */
    public void saveRecommendBook(BookInfoBean datasEntity, boolean isChaChe) {
        recommendBooks = new RecommendBooks();
        recommendBooks.title = datasEntity.getTitle();
        recommendBooks._id = "" + datasEntity.getArticleid();
        recommendBooks.cover = datasEntity.getImagefname();
        recommendBooks.isPaid = datasEntity.getIs_paid();
        recommendBooks.length_type = Integer.parseInt(datasEntity.getLength_type());
        recommendBooks.visible = Integer.parseInt(datasEntity.getVisible());
        recommendBooks.wordTotal = datasEntity.getWordtotal() + "";
        int[] readProgress = SettingManager.getInstance().getReadProgress(datasEntity.getArticleid() + "");
        // Seeds the local reading progress from the server's recently-read chapter only when none
        // is stored locally; for example a server value of "7" with a stored chapter of 0 saves
        // chapter 7.
        int cartoonServer = datasEntity.getRecentlyRead() == null ? 0 : Integer.parseInt(datasEntity.getRecentlyRead());
        if (readProgress[0] == 0 && cartoonServer > 0) {
            SettingManager.getInstance().saveReadProgress(datasEntity.getArticleid() + "", cartoonServer, 0, 0);
        }
        recommendBooks.author = datasEntity.getAuthor();
        recommendBooks.isFree = datasEntity.getIs_free();
        recommendBooks.shortIntro = datasEntity.getDescription();
        // Only "1" counts as in the shelf; onBackPressed and the shelf prompt depend on this flag.
        recommendBooks.isInShelf = datasEntity.getIs_collect().equals("1");
        recommendBooks.isfinish = datasEntity.getFinishflag().equals("1") ? "1" : "0";
        recommendBooks.cartoon_type = Integer.parseInt(datasEntity.getCartoon_type());
        //0 小说,1漫画
        recommendBooks.bookType = Integer.parseInt(datasEntity.getBookType());
        //是否有关联作品
        if (!isChaChe) {
            recommendBooks.wenMan = TextUtils.isEmpty(datasEntity.getRelatebook().getArticleid()) ? "0" : "1";
            recommendBooks.wenManBookId = datasEntity.getRelatebook().getArticleid();
        }
        // A visible value of 0 hides the share button and its divider.
        if (recommendBooks.visible == 0) {
            share_book.setVisibility(View.GONE);
            share_book_view.setVisibility(View.GONE);
        } else {
            share_book.setVisibility(View.VISIBLE);
            share_book_view.setVisibility(View.VISIBLE);
        }
        if (recommendBooks.currentChapter < 1) {
            recommendBooks.currentChapter = 1;
        }
        sanjiao.setImageResource(R.drawable.sanjiao);
        //由于漫画与故事书的顶部布局共用，添加初始化顶部漫画布局相应处理
        initTitleView();
        // Order matters: initView creates the adapters that getData binds, and initBookShelfDialog
        // creates the prompt that onBackPressed uses, so both run before the first load.
        initGuide();
        initQuFenPackage();
        initView();
        initDrawerLayout();
        initBookShelfDialog();

        // The start chapter is the one saved when the reader last left, or "1" when there is none.
        String chapterid = SpUtil.getInstance().getString("cartoonChapter" + recommendBooks._id, "1");

        if (ReaderApplication.user != null) {
            initRecentRead(articleid, ReaderApplication.user.getUserid() + "", chapterid + "", recommendBooks.isInShelf);
        }
        // cartoonChapter is still 1 here, so any saved chapter of 1 or more is appended into the
        // empty list.
        getData(articleid, Integer.parseInt(chapterid), count_source);
        getCommentCount(articleid);

        //开始定时执行
        if (scheduleUtilOneMin == null) {
            // Starts the progress timer unless onStart has already started one.
            scheduleUtilOneMin = new ScheduleUtilOneMin();
            scheduleUtilOneMin.scheduleTime(this, handler);
        }
    }

}
