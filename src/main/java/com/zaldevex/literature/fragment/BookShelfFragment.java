/*
 * Shows the user's book shelf: a recycler list of collected books fed by a presenter, a banner of
 * recommended books, a notice line, today's reading time, a sign-in control and a popup menu of
 * shortcuts. onCreateView registers the fragment with ObservableManager under "BookShelfFragment",
 * builds views and listeners, and starts the banner and notice requests. onStart then shows the
 * go-to-store dialog unless the "OneLinkView" flag is set, and asks the presenter for the
 * collection. The presenter answers through the IBookSelfListView callbacks, which rewrite
 * collectList and listMap and rebind the adapter, while other screens reach the fragment through
 * function(), keyed by its first argument.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.BookRollActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.RecentReadActivity;
import com.zaldevex.literature.activity.SearchActivity;
import com.zaldevex.literature.activity.SignActivity;
import com.zaldevex.literature.adapter.BannerViewHolder;
import com.zaldevex.literature.adapter.BookShelfAllAdapter;
import com.zaldevex.literature.adapter.GridViewManagerAdapter;
import com.zaldevex.literature.adapter.SelfManagerLvAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoBean;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.bean.JsonResult;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.interfaceView.IBookSelfListView;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.listeners.CheckListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.presenter.BookShelfFragmentPresenter;
import com.zaldevex.literature.util.ACache;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.TimeUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class fills four roles at once: view callbacks for BookShelfFragmentPresenter, the single
 * click handler for header, popup and dialog controls, the observer callback run by
 * ObservableManager, and the item listener of BookShelfAllAdapter.
 */
@SuppressLint("WrongConstant")
public class BookShelfFragment extends Fragment implements IBookSelfListView, View.OnClickListener, Function<Void, Object>, BookShelfAllViewListener {

    /**
     * Static, so newInstance hands every caller the same object once it has been created.
     */
    static BookShelfFragment fragment;
    /**
     * Root layout inflated in onCreateView; initView looks up every header widget inside it, so it
     * must be inflated before initView runs.
     */
    private View view;

    /**
     * Receives listMap through bounData whenever the shelf changes; setMode switches its layout
     * and is toggled from the popup's mode entry.
     */
    private BookShelfAllAdapter bookShelfAllAdapter;
    private ListView lv_view_self_manager;
    private RecyclerView recyclerview;
    private TextView book_details, book_delete, book_cancel;
    /**
     * Pull-to-refresh container; load-more is turned off, and each collection or recommend
     * callback closes the refresh header when one is active.
     */
    private SmartRefreshLayout mSwipeRefreshLayout;
    private GridView gridView_manager;
    private RelativeLayout headRl1;
    private DialogUtils bookDialog;
    /**
     * Sign-in result dialog, opened by signSuccess and closed by sign_in_button.
     */
    private DialogUtils dialogUtils;
    /**
     * Bottom dialog for the long-pressed book with details, delete and cancel; it is built once in
     * initView and afterwards only shown or dismissed.
     */
    private DialogUtils managerListDialog;
    private Button sign_in_button;
    private TextView get_book_coups;
    /**
     * Shortcut menu dropped under the top-right icon; every open or close is paired with an icon
     * rotation and with MainActivity showing or hiding its cover.
     */
    private PopupWindow popupWindow;
    private ImageView ic_imageView;

    private TextView ic_title, ic_content;
    private GridViewManagerAdapter gridManagerAdapter;
    private RelativeLayout linearLayout;
    private SelfManagerLvAdapter selfManagerLvAdapter;
    /**
     * First TopBanner from getRecommandMsg; null until that callback runs, and rl_push clicks do
     * nothing while it is null.
     */
    private TopBanner recommendBook = null;
    private TextView manager_delete, manager_cancel, manager_all_select, manager_selected;
    private ImageView list_modelIv;
    private TextView list_modelTv;
    private Animation anim;
    /**
     * True means the next tap on the select-all control checks every book; false means it clears
     * them. Closing the manager dialog resets it to true.
     */
    private boolean isSelectAll = true;
    private boolean isReadActivity = false;
    private TextView tv_duration;//阅读时长
    private ImageView iv_switch_list;
    private ImageView iv_search;
    private TextView tv_head_title;
    private TextView gonggao;
    private NestedScrollView scrollView;
    private RelativeLayout rlTitle;
    private ImageView titleIv;
    private TextView tv_hot_books;
    private ImageView ivBookStatus;
    private ImageView titleQianDao;
    private ImageView titleSousuo;
    private TextView tv_sign;
    private LinearLayout taskcenter;
    private Context mContext;
    private Button btShucheng;
    private View bookshelf_titlebar_view;
    private RelativeLayout rl_push;
    /**
     * Books built from the recommend-list response; banner clicks index into it by page position.
     * Null until that request succeeds.
     */
    private List<Book> mBannerBooks;
    private MZBannerView mMZBanner;
    private ImageView iv_img_record;
    /**
     * Key 1 holds the collection list handed to the adapter; every path that rebuilds the shelf
     * puts its list under key 1.
     */
    private Map<Integer, List<Book>> listMap = new HashMap<>();
    /**
     * Shelf contents, normally ending with an empty placeholder Book whose article id is 0;
     * startOnItemClick treats a tap on that entry as a request to go to the store.
     */
    private List<Book> collectList = new ArrayList<>();
    private BookShelfFragmentPresenter presenter;
    /**
     * Set by onItemLongClick; the details and delete actions of the manager dialog act on it.
     */
    private Book checkedBook = null;
    private MainActivity mainActivity;

    /**
     * Drawable ids of the three banner pages.
     */
    private ArrayList<Integer> list = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered first so notifications to "BookShelfFragment" reach function(); onDestroy
        // removes the same key.
        ObservableManager.newInstance().registerObserver("BookShelfFragment", this);

        // Inflated without a parent, so the container plays no part in the root's layout
        // parameters.
        view = inflater.inflate(R.layout.fragment_book_shelf, null);
        // onAttach has already stored the host in mContext; the cast throws ClassCastException if
        // the host is not MainActivity.
        mainActivity = (MainActivity) mContext;
        // Created before initListener wires pull-to-refresh, whose handler calls getData on the
        // presenter.
        presenter = new BookShelfFragmentPresenter(this);
        // initView must run before initListener, which uses titleIv, tv_sign, recyclerview and the
        // other widgets found here.
        initView();
        initListener();
        // Only id, page and num go into the request, so this sends {"id":7,"page":1,"num":3};
        // is_first, version and provider are not used by get_recommend_list.
        get_recommend_list(7, 1, 3, 1, 3, "");
        // Asks for one notice, whose content replaces the text of tv_hot_books.
        getNoticeList(mContext, 1);
        ((BaseAppActivity) mContext).getactivity(AppBean.type_bookshelf);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog opens on every start while "OneLinkView" is false; this fragment never writes
        // that flag.
        boolean oneLinkView = SpUtil.getInstance().getBoolean("OneLinkView", false);
        if (!oneLinkView) {
            showDialog();
        }
        // Reloads the collection each time the fragment starts, for example after returning from
        // the reader.
        getData();
        // Reading time is cached per day: the cache is named by today's date as "yyyy-MM-dd" and
        // holds milliseconds under "time". Example: "90000" becomes 90000 / 1000 = 90, passed as
        // "90" to TimeUtil.getRemindStr.
        String mToday = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        ACache mCache = ACache.get(mToday);
        String time = mCache.getAsString("time");
        if (TextUtils.isEmpty(time)) {
            tv_duration.setText("今日阅读:" + "0分钟");
        } else {
            // Long.parseLong throws NumberFormatException if the cached value is not a whole
            // number.
            long parseLong = Long.parseLong(time);
            tv_duration.setText("今日阅读:" + TimeUtil.getRemindStr("" + parseLong / 1000));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookShelfAllAdapter != null) {
            bookShelfAllAdapter.ClearTime();
        }
        // Must use the key registered in onCreateView, otherwise later notifications would still
        // call into this destroyed fragment.
        ObservableManager.newInstance().removeObserver("BookShelfFragment");
    }

    /**
     * 单例
     */
    public static BookShelfFragment newInstance() {
        // Creates the instance on the first call and returns that same one afterwards; there is no
        // synchronization.
        if (fragment == null)
            fragment = new BookShelfFragment();
        return fragment;
    }

    /**
     * 从本地数据库读取最后一本书显示在头部
     */
    private void getDataHead() {
        // Acts only when nobody is logged in or there is no network; otherwise the header is left
        // to getBestChoiceViewSuc.
        final NetType type = NetUtils.checkNet();
        if (ReaderApplication.user == null || type == NetType.TYPE_NONE) {
            List<BookInfoBean> list = DaoDbHelper.getInstance().getSession().getBookInfoBeanDao().queryBuilder().list();
            if (list != null && list.size() > 0) {
                if (list.size() - 1 < list.size()) {
                    headRl1.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    // The last row the query returns fills the header image, title and
                    // description.
                    final BookInfoBean bookInfoBean = list.get(list.size() - 1);
                    PicassoUtil.setPiscassoLoadImage(mContext, bookInfoBean.getImagefname(), R.mipmap.zw_icon, ic_imageView);
                    ic_title.setText(bookInfoBean.getTitle());
                    ic_content.setText(bookInfoBean.getDescription());

                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Book type "1" opens the text reader, refusing with a toast when the
                            // article id is empty; any other type opens the cartoon reader.
                            if (bookInfoBean.getBookType().equals("1")) {
                                if (null != mContext) {
                                    if (TextUtils.isEmpty(bookInfoBean.getArticleid())) {
                                        ToastUtils.showSingleToast("最后");
                                    } else {
                                        ((BaseAppActivity) mContext).goReadBookAll(bookInfoBean.getArticleid());
                                    }
                                }
                            } else {
                                if (null != mContext) {
                                    ((BaseAppActivity) mContext).goCartoonBookAll(bookInfoBean.getArticleid(), "tab_bookshelf_last_cartoon");
                                }
                            }
                        }
                    });
                    return;
                }
                headRl1.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            } else {
                headRl1.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }

        }
    }

    public void getData() {
        // Results come back through getcollectSuc or getcollectFul.
        presenter.getCollect(mContext, 1, -1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every later use of mContext, including the MainActivity cast in onCreateView, depends on
        // this assignment happening before onCreateView.
        mContext = context;
    }

    /**
     * Refreshes the sign label and icon from the user's is_sign flag, then reloads the collection;
     * the presenter check covers calls made before onCreateView.
     */
    public void getCollect() {

        if (ReaderApplication.user != null && ReaderApplication.user.getIs_sign().equals("1")) {
            tv_sign.setText("已签到");
            titleQianDao.setImageResource(R.mipmap.qiandao_wacnheng);
        } else {
            tv_sign.setText("签到有礼");
            titleQianDao.setImageResource(R.mipmap.shujia_qiandao_juse);
        }

        if (presenter != null) {
            presenter.getCollect(mContext, 1, -1);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        recyclerview = view.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = view.findViewById(R.id.rootview);
        // The shelf arrives in one request, so only pull-to-refresh is enabled.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        bookshelf_titlebar_view = view.findViewById(R.id.bookshelf_titlebar_view);
        ic_imageView = (ImageView) view.findViewById(R.id.bookShelf_iv_icon);
        ivBookStatus = view.findViewById(R.id.iv_bookStatus);
        tv_duration = (TextView) view.findViewById(R.id.book_shelf_tv_duration);
        ic_title = (TextView) view.findViewById(R.id.book_shelf_head_title);
        ic_content = (TextView) view.findViewById(R.id.book_shelf_head_content);
        linearLayout = view.findViewById(R.id.bookshelf_title);
        rlTitle = view.findViewById(R.id.book_shelf_title_rl);
        headRl1 = view.findViewById(R.id.rl1);
        tv_head_title = view.findViewById(R.id.tv_head_title);
        gonggao = view.findViewById(R.id.gonggao);
        titleIv = view.findViewById(R.id.book_shelf_title_iv);
        titleQianDao = view.findViewById(R.id.book_shelf_title_tv);
        titleSousuo = view.findViewById(R.id.book_shelf_title_iv2);

        rl_push = view.findViewById(R.id.rl_push);

        scrollView = view.findViewById(R.id.book_shelf_scrollView);
        btShucheng = view.findViewById(R.id.toshucheng);
        tv_sign = view.findViewById(R.id.tv_sign);
        iv_switch_list = view.findViewById(R.id.iv_switch_list);
        iv_img_record = (ImageView) view.findViewById(R.id.iv_img_record);
        tv_hot_books = view.findViewById(R.id.tv_hot_books);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);

        // The manager dialog is prepared once here; long presses and delete results only toggle it
        // with showDialog and dismissDialog.
        managerListDialog = new DialogUtils();
        View gridView = LayoutInflater.from(mContext).inflate(R.layout.book_shelf_dialog, null);
        managerListDialog.displayDialog(mContext, gridView, Gravity.BOTTOM, false, true);
        //书籍详情，删除本地书籍，取消
        book_details = gridView.findViewById(R.id.book_tv_details);
        book_delete = gridView.findViewById(R.id.book_tv_delete);
        book_cancel = gridView.findViewById(R.id.book_tv_canel);
        //签到弹出dialog
        dialogUtils = new DialogUtils();
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.sign_dialogview, null);
        dialogUtils.displayDialog(mContext, view1, Gravity.CENTER, true, false);
        //签到成功点击确定按钮
        sign_in_button = view1.findViewById(R.id.sign_in_button);
        get_book_coups = view1.findViewById(R.id.get_book_coups);

        //列表模式
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.bookshelf_popview, null);
        LinearLayout list_model1 = view2.findViewById(R.id.list_model);
        list_modelIv = view2.findViewById(R.id.list_model_iv);
        list_modelTv = view2.findViewById(R.id.list_model_tv);
        //wifi接收书籍
        LinearLayout wi_fi_receive_book = view2.findViewById(R.id.wifi_receive_book);
        //最近阅读
        LinearLayout recent_read = view2.findViewById(R.id.recent_read);
        //最近兑换
        LinearLayout recent_convert = view2.findViewById(R.id.recent_convert);
        //任务中心
        taskcenter = view2.findViewById(R.id.taskcenter);
        // Sized to its content and not focusable, so the rest of the screen keeps receiving input
        // while it is shown.
        popupWindow = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //书架右上角图标，点击弹出popupWindow
        iv_switch_list.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        iv_img_record.setOnClickListener(this);
        sign_in_button.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        //弹出dialog点击事件
        //本地书籍详情
        book_details.setOnClickListener(this);
        //本地书籍长按删除
        book_delete.setOnClickListener(this);
        //点击返回，取消dialog
        book_cancel.setOnClickListener(this);
        //任务中心
        taskcenter.setOnClickListener(this);
        //列表模式
        list_model1.setOnClickListener(this);
        //wifi接收模式
        wi_fi_receive_book.setOnClickListener(this);
        //最近阅读
        recent_read.setOnClickListener(this);
        //最近兑换
        recent_convert.setOnClickListener(this);
        titleIv.setOnClickListener(this);
        titleQianDao.setOnClickListener(this);
        titleSousuo.setOnClickListener(this);
        mMZBanner = (MZBannerView) view.findViewById(R.id.banner);
        //设置指示器边距
        mMZBanner.setIndicatorPadding(10, 0, 0, 10);
        // The pages come from these three local drawables, while clicks resolve the tapped
        // position against mBannerBooks from the network.
        list.add(R.drawable.banner1);
        list.add(R.drawable.banner2);
        list.add(R.drawable.banner3);
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Until the recommend request succeeds mBannerBooks is null and banner taps do
                // nothing.
                if (mBannerBooks != null && mBannerBooks.size() > 0) {
                    Book book = mBannerBooks.get(position);
                    Intent intent = new Intent();
                    // The id travels as a string, with a count_source tag for DetailActivity.
                    intent.putExtra("articleid", "" + book.getArticleid());
                    intent.putExtra("count_source", "bestchoice_shortstory_bookdetail");
                    intent.setClass(mContext, DetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        mMZBanner.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

    }

    private void initListener() {
        titleIv.setImageResource(R.mipmap.icon_more_juse);
        tv_head_title.setText(getString(R.string.bookselef_jun));

        // Shows "已签到" with the finished icon only when a user is logged in and is_sign equals "1";
        // guests and unsigned users get the invite text.
        if (ReaderApplication.user != null && ReaderApplication.user.getIs_sign().equals("1")) {
            tv_sign.setText("已签到");
            titleQianDao.setImageResource(R.mipmap.qiandao_wacnheng);
        } else {
            tv_sign.setText("签到有礼");
            titleQianDao.setImageResource(R.mipmap.shujia_qiandao_juse);
        }

        // Starts with one placeholder entry so the shelf shows something before the network
        // answers.
        bookShelfAllAdapter = new BookShelfAllAdapter(mContext, this);
        collectList.add(new Book());
        listMap.put(1, collectList);
        bookShelfAllAdapter.bounData(listMap);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        bookShelfAllAdapter.setMode(true);
        recyclerview.setAdapter(bookShelfAllAdapter);

        // Shares the collectList object, so check flags set on its books are what the grid
        // displays after a notify.
        gridManagerAdapter = new GridViewManagerAdapter(collectList, mContext);

        // Example: with 3 books and all 3 checked the label becomes "取消全选" and isSelectAll turns
        // false, so the next tap clears them; with 2 checked it stays "全选" and isSelectAll true.
        gridManagerAdapter.setCheckListener(new CheckListener() {
            @Override
            public void checkChanged(int checkNumber) {
                manager_selected.setText("已选 （" + checkNumber + "）");
                manager_all_select.setText("全选");
                if (checkNumber == collectList.size()) {
                    manager_all_select.setText("取消全选");
                    isSelectAll = false;
                } else {
                    manager_all_select.setText("全选");
                    isSelectAll = true;
                }
            }
        });
        gridManagerAdapter.setShowCheckBox(true);
        // Reloads the collection; getcollectSuc or getcollectFul closes the refresh header.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        // Above 300 px of scroll the compact title bar appears, below it hides; at exactly 300
        // neither branch runs, so the bar keeps its last state.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 300) {
                    bookshelf_titlebar_view.setVisibility(View.VISIBLE);
                    rlTitle.setVisibility(View.VISIBLE);
                }
                if (scrollY < 300) {
                    bookshelf_titlebar_view.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.GONE);
                }
            }
        });

        btShucheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies MainActivity through its observer key with "shucheng".
                ObservableManager.newInstance().notify("MainActivity", "shucheng");
            }
        });
    }

    private void startOnItemClick(Book book) {
        MobclickAgent.onEvent(mContext, "bookshelf_read");
        isReadActivity = true;
        // A book without a latest chapter triggers a fetch for a logged-in user; the result fills
        // the header through getBestChoiceViewSuc.
        if (TextUtils.isEmpty(book.getLatest_chapter()) && ReaderApplication.user != null) {
            presenter.getBestChoiceView("" + ReaderApplication.user.getUserid(), "" + book.getArticleid(), "shelf");
        }
        // Seeds local progress from the server page when none is saved. Example: saved progress
        // starting with 0 and pagenum 12 store (12, 0, 0) for that article id.
        int[] readProgress = SettingManager.getInstance().getReadProgress("" + book.getArticleid());
        if (readProgress[0] == 0 && book.getPagenum() > 0) {
            SettingManager.getInstance().saveReadProgress("" + book.getArticleid(), book.getPagenum(), 0, 0);
        }
        // Type 1 opens the text reader, except the placeholder with id 0, which sends "shucheng"
        // to MainActivity instead; other types open the cartoon reader with a tag chosen by
        // whether a latest chapter exists.
        if (book.getBookType()==1) {
            if (book.getArticleid()==0){
                LogUtils.e("最后一项");
                ObservableManager.newInstance().notify("MainActivity", "shucheng");
            }else {
                ((BaseAppActivity) mContext).goReadBookAll("" + book.getArticleid());
            }

        } else {
            String tag;
            if (TextUtils.isEmpty(book.getLatest_chapter())) {
                tag = "tab_bookshelf_rec_cartoon";
            } else {
                tag = "tab_bookshelf_cartoon";
            }
            ((BaseAppActivity) mContext).goCartoonBookAll("" + book.getArticleid(), tag);
        }

    }

    @Override
    public void getRecommendSuc(List<Book> list) {
        // The received list is not used; this only ends the refresh and rebinds the current
        // listMap.
        mSwipeRefreshLayout.finishRefresh();
        bookShelfAllAdapter.bounData(listMap);
    }

    @Override
    public void getRecommendFul(String msg) {
        if (mSwipeRefreshLayout.getState().isHeader) {
            mSwipeRefreshLayout.finishRefresh();
        }

        // Falls back to the shelf map cached under "BOOKSHELFCACHE"; it is null when nothing was
        // cached and is passed on as it is.
        Map shuchengCache = SpUtil.getInstance().getObject("BOOKSHELFCACHE", null);
        bookShelfAllAdapter.bounData(shuchengCache);
    }

    @Override
    public void getcollectSuc(List<Book> list) {

        // The placeholder is appended before copying, and listMap gets the caller's list object
        // while collectList gets a copy holding the same Book objects.
        list.add(new Book());
        if (list.size() != 0) {
            collectList.clear();
            collectList.addAll(list);
            listMap.put(1, list);
            bookShelfAllAdapter.bounData(listMap);
            if (ReaderApplication.user != null) {
                StringBuilder builder = new StringBuilder();
                // Joins all ids with commas and no trailing comma. Example: books 12 and 34 plus
                // the placeholder give "12,34,0"; the answer arrives in getBookUpdateStatusSuc.
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        builder.append(list.get(i).getArticleid());
                    } else {
                        builder.append(list.get(i).getArticleid() + ",");
                    }
                }
                presenter.getBookUpdateStatus(builder.toString());
            }
        }
        // Closes the refresh only when a pull-to-refresh header is actually showing.
        if (mSwipeRefreshLayout.getState().isHeader) {
            mSwipeRefreshLayout.finishRefresh();

        }
    }

    @Override
    public void getcollectFul(String msg) {

        // Guests have no server shelf: the list saved under "OneShouchang" is shown with every
        // check flag cleared and a placeholder appended, or only the placeholder when nothing is
        // saved.
        if (ReaderApplication.user == null) {
            List<Book> list = SpUtil.getInstance().getObject("OneShouchang", null);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                collectList.clear();
                list.add(new Book());
                collectList.addAll(list);
                listMap.put(1, list);
                bookShelfAllAdapter.bounData(listMap);
            } else {
                collectList.clear();
                collectList.add(new Book());
                listMap.put(1, collectList);
                bookShelfAllAdapter.bounData(listMap);
            }
        } else {
            // For a logged-in user any message other than "网络错误" is only toasted and the shelf is
            // left as it was; "网络错误" resets the shelf to the placeholder alone.
            if (!msg.equals("网络错误")) {
                ToastUtils.showSingleToast(msg);
            } else {
                collectList.clear();
                collectList.add(new Book());
                listMap.put(1, collectList);
                bookShelfAllAdapter.bounData(listMap);
            }
        }
        if (mSwipeRefreshLayout.getState().isHeader) {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void signSuccess(String msg, String books) {
        // Re-enables both sign controls that onClick disabled before the request.
        tv_sign.setClickable(true);
        titleQianDao.setClickable(true);
        dialogUtils.showDialog();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common));
        String sign_in_book_coups = "获取" + books + "张书币";
        SpannableStringBuilder builder = new SpannableStringBuilder(sign_in_book_coups);
        // The span covers the count after the two leading characters. Example: books "5" gives
        // "获取5张书币", and characters 2 to 3 ("5") get size 60 and the common color.
        builder.setSpan(new AbsoluteSizeSpan(60), 2, books.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 2, books.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        get_book_coups.setText(builder);
        // Marks the user as signed so later label refreshes show "已签到".
        ReaderApplication.user.setIs_sign("1");
        tv_sign.setText("已签到");
    }

    private void updateSignUi() {
        // Adds one to MainActivity's login-day count when it is not blank, e.g. "6" becomes "7",
        // then asks MainActivity to fetch the user again; a non-numeric count throws
        // NumberFormatException.
        if (!StringUtils.isBlank(mainActivity.loginDay)) {
            int day = Integer.parseInt(mainActivity.loginDay);
            day++;
            mainActivity.loginDay = day + "";
        }
        mainActivity.getUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-play follows the fragment lifecycle: paused here, restarted in onResume.
        mMZBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMZBanner.start();
    }

    @Override
    public void signFailure(String msg) {
        // Re-enables the sign controls; only a message containing "签过到了" is shown, followed by
        // SignActivity, and other failures pass silently.
        tv_sign.setClickable(true);
        titleQianDao.setClickable(true);
        if (msg.contains("签过到了")) {
            ToastUtils.showSingleToast(msg);
            Intent intent = new Intent();
            intent.setClass(mContext, SignActivity.class);
            startActivity(intent);

        }

    }

    @Override
    public void getRecommandMsg(List<TopBanner> datas) {
        // Null hides the push row; otherwise the first item's title fills tv_hot_books and the row
        // becomes clickable.
        if (datas == null) {
            rl_push.setVisibility(View.GONE);
        } else {
            rl_push.setVisibility(View.VISIBLE);
            rl_push.setOnClickListener(this);
            recommendBook = datas.get(0);
            tv_hot_books.setText(datas.get(0).getTitle());
        }
    }

    @Override
    public void deleteSuccess(String msg) {
        // Reloads from the presenter, then toggles the manager dialog, which closes it if it is
        // open and resets isSelectAll.
        collectList.clear();
        presenter.getCollect(mContext, 1, -1);
        ToastUtils.showSingleToast(msg);
        showOrCloseManagerDialog();
    }

    @Override
    public void deleteFailure(String msg) {
        // Toggles the manager dialog exactly as deleteSuccess does, so an open dialog closes
        // whether the delete worked or not.
        showOrCloseManagerDialog();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getBookUpdateStatusSuc(JSONObject object) {
        // Keys are article ids as strings and values are update statuses; each non-empty value
        // goes to the first book whose id matches. Example: {"34":"1"} sets book 34's
        // updateStatueArticleids to "1".
        Iterator iterator = object.keys();
        String value = "";
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            try {
                value = object.getString(next);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < collectList.size(); i++) {
                if (!TextUtils.isEmpty(value) && String.valueOf(collectList.get(i).getArticleid()).equals(next)) {
                    collectList.get(i).setUpdateStatueArticleids(value);
                    break;
                }
            }
        }

        // Keeps a single trailing placeholder: one is added only when the list is empty or its
        // last entry has a non-zero id.
        if (collectList.isEmpty() || collectList.get(collectList.size() - 1).getArticleid() != 0) {
            collectList.add(new Book());
        }
        // listMap now holds collectList itself, replacing the separate list put there by
        // getcollectSuc.
        listMap.put(1, collectList);
        bookShelfAllAdapter.bounData(listMap);
    }

    @Override
    public void getBestChoiceViewSuc(final List<Book> list) {
        // An empty result leaves the header as it is.
        if (list.size() == 0) {
            return;
        }
        headRl1.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        PicassoUtil.setPiscassoLoadImage(mContext, list.get(0).getImagefname(), R.mipmap.zw_icon, ic_imageView);
        // Book status "2" or "3" shows the status badge over the cover.
        if (list.get(0).getBookStatus().equals("2") || list.get(0).getBookStatus().equals("3")) {
            ivBookStatus.setVisibility(View.VISIBLE);
        } else {
            ivBookStatus.setVisibility(View.GONE);
        }
        ic_title.setText(list.get(0).getTitle());
        // Text books (type 1) show their content, other types their description.
        if (list.get(0).getBookType() == 1) {
            ic_content.setText(list.get(0).getContent());
        } else {
            ic_content.setText(list.get(0).getDescription());
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "bookshelf_continuereadbook");
                // Reopens the book through startOnItemClick, so the same progress seeding and
                // reader choice apply.
                startOnItemClick(list.get(0));
            }
        });
    }

    @Override
    public void getBestChoiceViewFuc(String msg) {
        // Falls back to the default header and hides the last-read panel.
        headRl1.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }

    private void roteAnimation() {
        // Turns the icon 45 degrees about its centre over 300 ms; fillAfter keeps it turned, and
        // roteAnimationToRight turns it back from 45 to 0.
        anim = new RotateAnimation(0, 45,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        iv_switch_list.startAnimation(anim);
    }

    private void roteAnimationToRight() {
        anim = new RotateAnimation(45, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        iv_switch_list.startAnimation(anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_shelf_title_iv:
            // Toggles the popup; when opening, it is placed 94 dp to the left of the tapped icon
            // and 15 px below it.
            case R.id.iv_switch_list://右上角图标点击弹出PopupWindow
                if (popupWindow.isShowing()) {
                    roteAnimationToRight();
                    popupWindow.dismiss();
                    mainActivity.hidePopTm();

                } else {
                    roteAnimation();
                    popupWindow.showAsDropDown(v, -ScreenUtils.dpToPxInt(94), 15);
                    mainActivity.showPopTm();

                }
                break;
            case R.id.book_shelf_title_iv2:
            case R.id.iv_search:
                MobclickAgent.onEvent(mContext, "bookshelf_search");
                Intent intent1 = new Intent();
                intent1.setClass(mContext, SearchActivity.class);
                startActivity(intent1);
                break;
            case R.id.book_shelf_title_tv:
            case R.id.tv_sign:
                // Guests are sent to login; otherwise both sign controls stay disabled until
                // signSuccess or signFailure re-enables them, so repeated taps send no extra
                // requests.
                if (ReaderApplication.user == null) {
                    ToastUtils.showSingleToast("请登入");
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    tv_sign.setClickable(false);
                    titleQianDao.setClickable(false);
                    MobclickAgent.onEvent(mContext, "bookshelf_sign");
                    presenter.UserSign(ReaderApplication.user.getUserid() + "");
                }
                break;
            case R.id.manager_delete:
            case R.id.book_tv_delete: {
                if (ReaderApplication.user == null) {
                    // A guest can only delete the long-pressed book. The remaining list, without
                    // the trailing placeholder, is saved back to "OneShouchang" and read again by
                    // the reload.
                    collectList.remove(checkedBook);
                    SpUtil.getInstance().putObject("OneShouchang", new ArrayList<>(collectList.subList(0, collectList.size() - 1)));
                    ToastUtils.showSingleToast("删除成功");
                    presenter.getCollect(mContext, 1, -1);
                    showOrCloseManagerDialog();
                } else {
                    // Collects the ids of checked books, comma separated, for the server delete.
                    StringBuilder builder = new StringBuilder();
                    boolean isFirst = true;
                    for (int i = 0; i < collectList.size(); i++) {
                        if (!collectList.get(i).isCheck()) {
                            continue;
                        } else {
                            if (isFirst) {
                                //第一次写，不加","
                                builder.append(collectList.get(i).getArticleid());
                                isFirst = false;
                            } else {
                                //从第二次开始写，以","做分割
                                builder.append("," + collectList.get(i).getArticleid());
                            }
                        }

                    }
                    // After a long press onItemLongClick clears every check flag, so the loop adds
                    // nothing and the request carries only the long-pressed book's id.
                    builder.append(checkedBook.getArticleid());
                    if (builder.length() > 0) {
                        presenter.deletMyCollect(ReaderApplication.user.getUserid() + "", builder.toString());
                    } else {
                        ToastUtils.showSingleToast("请选择要删除的书籍");

                    }
                }
                break;
            }
            case R.id.manager_cancel:
            case R.id.book_tv_canel://  dialog里面左下右下有一个取消按钮，都执行这个点击事件
                showOrCloseManagerDialog();
                break;
            case R.id.sign_in_button:
                // Closes the sign result, notifies MainActivity with "faxian" and bumps the
                // login-day count.
                if (dialogUtils.isShowing()) {
                    dialogUtils.dismissDialog();
                    ObservableManager.newInstance().notify("MainActivity", "faxian");
                    updateSignUi();
                }
                break;
            case R.id.iv_img_record:
                if (ReaderApplication.user != null) {
                    startActivity(new Intent(mContext, RecentReadActivity.class));
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }
                break;
            case R.id.list_model:
                // Each tap flips both label and mode: the label "书封模式" switches the adapter to
                // mode true and the label to "列表模式", anything else to mode false and "书封模式"; the
                // popup then closes.
                if (list_modelTv.getText().equals("书封模式")) {
                    list_modelIv.setImageResource(R.mipmap.icon_list);
                    list_modelTv.setText("列表模式");
                    bookShelfAllAdapter.setMode(true);
                } else {
                    list_modelIv.setImageResource(R.mipmap.icon_picture_cover);
                    list_modelTv.setText("书封模式");
                    bookShelfAllAdapter.setMode(false);
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.recent_read:
                // Guests are sent to login; every popup entry closes the popup, rotates the icon
                // back and hides MainActivity's cover.
                if (ReaderApplication.user == null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, RecentReadActivity.class);
                    startActivity(intent);
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.recent_convert:
                if (ReaderApplication.user == null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    MobclickAgent.onEvent(mContext, "bookshelf_exchage");
                    Intent intent = new Intent();
                    intent.setClass(mContext, BookRollActivity.class);
                    startActivity(intent);
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.taskcenter://任务中心
                if (ReaderApplication.user == null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    MobclickAgent.onEvent(mContext, "bookshelf_missioncenter");
                    if (ReaderApplication.user != null) {
                        ObservableManager.newInstance().notify("MainActivity", "faxian");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        startActivity(intent);
                    }

                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.rl_push:
                // Needs both a recommendation and a non-empty link; the return leaves onClick
                // without opening anything.
                if (recommendBook == null) {
                    return;
                } else if (TextUtils.isEmpty(recommendBook.getLink())) {
                    return;
                } else {
                    MobclickAgent.onEvent(mContext, "bookshelf_recommendation");
                    Intent intent = new Intent();
                    intent.putExtra("url", recommendBook.getLink());
                    intent.setClass(mContext, AdvActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.book_tv_details://书籍详情
                // Closes the manager dialog first, then opens details for checkedBook.
                managerListDialog.dismissDialog();
                ((BaseAppActivity) mContext).goDetilsBookAll("" + checkedBook.getArticleid());
                break;
            case R.id.manager_all_select:
                // Sets or clears the check flag of every entry in collectList and rewrites both
                // labels; the two branches for guests and users do the same.
                if (isSelectAll) {
                    //全选
                    if (ReaderApplication.user == null) {
                        isSelectAll = false;
                        for (Book bean : collectList) {
                            bean.setCheck(true);
                        }
                        manager_all_select.setText("取消全选");

                        manager_selected.setText("已选 （" + collectList.size() + "）");
                        isSelectAll = false;
                    } else {
                        isSelectAll = false;
                        /**
                         * 标记，多选框，选中标识
                         */
                        for (Book bean : collectList) {
                            bean.setCheck(true);
                        }
                        manager_all_select.setText("取消全选");
                        manager_selected.setText("已选 （" + collectList.size() + "）");
                    }

                } else {
                    //将页面上所有书籍，未选中状态，包含该书
                    if (ReaderApplication.user == null) {
                        for (Book bean : collectList) {
                            bean.setCheck(false);
                        }

                        manager_all_select.setText("全选");
                        manager_selected.setText("已选 （0）");
                        isSelectAll = true;
                    } else {
                        for (Book bean : collectList) {
                            bean.setCheck(false);
                        }
                        manager_all_select.setText("全选");
                        manager_selected.setText("已选 （0）");
                        isSelectAll = true;
                    }
                }
                gridManagerAdapter.notifyDataSetChanged();
                selfManagerLvAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Toggles the manager dialog; closing resets isSelectAll so the next select-all tap checks
     * everything.
     */
    private void showOrCloseManagerDialog() {
        if (managerListDialog.isShowing()) {
            managerListDialog.dismissDialog();
            isSelectAll = true;
            return;
        }
        managerListDialog.showDialog();
    }

    /**
     * 长按显示书籍管理弹窗
     */
    private boolean startOnItemLongClick(Book book) {
        // Both branches show the manager dialog and report the long press as consumed.
        if (ReaderApplication.user == null) {
            managerListDialog.showDialog();
            return true;
        } else {
            managerListDialog.showDialog();
            return true;
        }
    }

    /**
     * Same label and icon logic as getCollect, without reloading the collection.
     */
    public void updateSignInfo() {
        if (ReaderApplication.user != null && ReaderApplication.user.getIs_sign().equals("1")) {
            tv_sign.setText("已签到");
            titleQianDao.setImageResource(R.mipmap.qiandao_wacnheng);
        } else {
            tv_sign.setText("签到有礼");
            titleQianDao.setImageResource(R.mipmap.shujia_qiandao_juse);
        }
    }

    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public Void function(Object... objects) {
        // The exact strings are tested before the generic String branch, so "refreshRecommend",
        // "refreshCollect", "userSuccess" and "updateHyh" are never taken as payment flags; a
        // first argument that is neither String nor Double does nothing.
        if (objects[0].equals("refreshRecommend")) {
            // 不处理
        } else if (objects[0].equals("refreshCollect")) {
            ((BaseAppActivity) mContext).showCustomLoading();
            // Shows the host's loading indicator before reloading the collection.
            presenter.getCollect(mContext, 1, -1);
        } else if (objects[0].equals("userSuccess")) {
            if (objects[1] != null) {
                // Stores the Integer from the second argument as the user id before reloading.
                ReaderApplication.user.setUserid((Integer) objects[1]);
            }
            getData();
        } else if (objects[0].equals("updateHyh")) {
            // 不处理
        } else if (objects[0] instanceof String) {
            // Any other string is a paid flag with the article id second. Example: ("1", "34")
            // marks book 34 paid, while ("0", "34") marks it unpaid.
            String is_paid = (String) objects[0];
            String articleid = (String) objects[1];
            if (is_paid.equals("1")) {
                setPaid(articleid, true);
            } else {
                setPaid(articleid, false);
            }
        } else if (objects[0] instanceof Double) {
            // A Double first argument triggers a plain reload.
            getData();
        }
        return null;
    }

    private void setPaid(String articleId, boolean isPaid) {
        for (Book book : collectList) {
            // Compares ids as strings, so book 34 matches "34"; only the first match changes, and
            // an id not on the shelf changes nothing.
            if (!("" + book.getArticleid()).equals(articleId)) {
                continue;
            }
            if (isPaid) {
                //购买全本
                book.setIs_paid("1");
            } else {
                book.setIs_paid("0");
            }
            break;
        }
    }

    public void dismissPop() {
        // Does nothing unless the popup is showing; unlike the popup paths in onClick it does not
        // call mainActivity.hidePopTm.
        if (popupWindow != null && popupWindow.isShowing()) {
            roteAnimationToRight();
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(Book model, View view) {
        // Records the click tag in ReaderApplication.acctorList before opening the book.
        ReaderApplication.acctorList.add("bookshelf_guessyoulike_click");
        startOnItemClick(model);
    }

    @Override
    public void onItemLongClick(Book model, View view) {
        // Clears every check flag so the delete action starts from this book alone, then remembers
        // it for details and delete.
        for (int i = 0; i < collectList.size(); i++) {
            collectList.get(i).setCheck(false);
        }
        checkedBook = model;
        managerListDialog.showDialog();
    }

    private void showDialog() {
        // Builds a new dialog on each call; "确定" closes it and notifies MainActivity with
        // "shucheng", "取消" only closes it.
        final DialogUtils addShelfDialog = new DialogUtils();
        View shelfView = LayoutInflater.from(mContext).inflate(R.layout.addshelf_dialog, null);
        TextView tvAddShelfMsg = shelfView.findViewById(R.id.tv_add_shelf_msg);
        TextView not_add_shelf = shelfView.findViewById(R.id.not_add_shelf);
        TextView add_shelf = shelfView.findViewById(R.id.add_shelf);
        tvAddShelfMsg.setText("去书城看书");
        not_add_shelf.setText("取消");
        add_shelf.setText("确定");
        addShelfDialog.displayDialog(mContext, shelfView, Gravity.CENTER, true, false);
        addShelfDialog.showDialog();
        not_add_shelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShelfDialog.dismissDialog();
            }
        });
        add_shelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShelfDialog.dismissDialog();
                ObservableManager.newInstance().notify("MainActivity", "shucheng");
            }
        });
    }

    public void get_recommend_list(final int id, int page, int num, int is_first, int version,
                                   String provider) {
        // Offline, it only shows a toast and leaves mBannerBooks unchanged.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("page", page);
            obj.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/index/get_recommend_list", obj, new OkHttpClientManager.StringCallback() {
            // Network failures are ignored, leaving banner clicks inactive while mBannerBooks is
            // null.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JsonResult<List<BookInfoResp>> result = new Gson().fromJson(response, new TypeToken<JsonResult<List<BookInfoResp>>>() {
                    }.getType());
                    if (result.getCode().equals(RemoteAPICode.SUCCESS)) {
                        List<BookInfoResp> datas = result.getData();
                        // mBannerBooks is replaced before the loop, so a parse error part way
                        // through leaves it holding only the books built so far.
                        mBannerBooks = new ArrayList<>();
                        for (BookInfoResp concentBean : datas) {
                            Book book = new Book();
                            book.setArticleid(concentBean.getId());
                            book.setTitle(concentBean.getTitle());
                            book.setDescription(concentBean.getDesc());
                            book.setImagefname(concentBean.getImage());
                            book.setAuthor(concentBean.getZuozhe());

                            // An empty word count becomes 0; a non-numeric one throws, and the
                            // catch below logs it.
                            book.setWordtotal(TextUtils.isEmpty(concentBean.getZishu()) ? 0 : Integer.parseInt(concentBean.getZishu()));

                            book.setReceive(concentBean.getTips() + "");
                            book.setFinishflag(concentBean.getXstype() + "");
                            book.setAll_chapter(concentBean.getArticleCount() + "");
                            book.setUpdate_time(concentBean.getUpdateTime() + "");
                            mBannerBooks.add(book);
                        }

                    } else {
                        ToastUtils.showSingleToast("获取失败");
                        LogUtils.e("获取失败");

                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    public void getNoticeList(final Context context, int num) {
        // Offline, it hides the host's loading indicator and shows a toast instead of requesting.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ((BaseAppActivity) context).disCustomLoading();
            ToastUtils.showSingleToast("网络错误");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/common/get_notice_list", obj, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((BaseAppActivity) context).disCustomLoading();
                LogUtils.e(e.toString());
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The response is read twice: org.json for the code and Gson for the data
                    // array.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonElement jsonElement = new JsonParser().parse(response);
                    JsonObject asJsonObject1 = jsonElement.getAsJsonObject();
                    JsonArray msg = asJsonObject1.getAsJsonArray("data");
                    // No notices leaves tv_hot_books unchanged; the finally block still hides the
                    // loading indicator.
                    if (msg.size() == 0) {
                        return;
                    }
                    JsonElement jsonElement1 = msg.get(0);
                    JsonObject asJsonObject = jsonElement1.getAsJsonObject();

                    String content = asJsonObject.get("content").getAsString();
                    // The first notice's content is shown only when the code is "0"; it overwrites
                    // any title set by getRecommandMsg, whichever runs last wins.
                    if ("0".equals(code)) {
                        tv_hot_books.setText(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    ((BaseAppActivity) context).disCustomLoading();
                }
            }
        });
    }
}
