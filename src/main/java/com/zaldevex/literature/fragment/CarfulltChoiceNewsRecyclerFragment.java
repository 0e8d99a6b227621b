/*
 * Shows a recommendation feed in one of two modes chosen by the type string: "短篇" gives a paged
 * short-story list, and any other value gives a page of sections. In the paged mode,
 * pull-to-refresh resets mPage to 1 and load-more raises it, and getShortBookSuc replaces or
 * extends mBookList before rebinding BookListAdpter. In the section mode, initData sends banner,
 * four-book and recommend-list requests through CarfullyChoiceNewsPresenter, whose callbacks store
 * their results in fields and in a fresh ChoiceSectionBean. getAllCareFullyAccomplish counts its
 * own calls and, when the count reaches 7, lays out a flat list of title and placeholder rows and
 * hands it to RecyclerViewAdapter together with the banners and book groups. finishRefresh ends
 * the pull-down animation and hides the activity's progress indicator, both after success and from
 * the netError, Error and getShortBookFul callbacks.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookListAdpter;
import com.zaldevex.literature.adapter.RecyclerViewAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.ChoiceSectionBean;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookDetailListShortView;
import com.zaldevex.literature.interfaceView.ICarfullyView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.presenter.BookDetailListShortPresenter;
import com.zaldevex.literature.presenter.CarfullyChoiceNewsPresenter;
import com.zaldevex.literature.uiview.WrapContentLinearLayoutManager;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra constructor is why this lint check is suppressed. Android recreates fragments through
 * the no-argument constructor, so a recreated instance has a null type and onCreateView falls back
 * to 男生书库.
 */
@SuppressLint("ValidFragment")
public class CarfulltChoiceNewsRecyclerFragment extends BaseFragment implements RecycleItemClickListener, ICarfullyView,
        BookDetailListShortView {
    /**
     * Set in onAttach; every cast of it to BaseAppActivity below assumes the host activity is one.
     */
    private Context mContext;
    /**
     * Selects the mode and the request ids: "短篇" selects paging, "男生书库" selects list ids 5 and 2
     * with cid 1, and any other value uses list ids 6 and 8 instead.
     */
    private String type;

    /**
     * Starts null, so the RecyclerViewAdapter built in initView is constructed with null; a filled
     * bean reaches the adapter later through boundData.
     */
    private ChoiceSectionBean choiceSectionBean;
    private List<List<Book>> timefreelistListBook = new ArrayList<>();
    /**
     * Groups of four books built by case 3 of getBestChoice, copied into the adapter's own list on
     * each rebuild.
     */
    private List<List<Book>> freelistListBook = new ArrayList<>();
    private List<Book> fourList = new ArrayList<>();
    private List<TopBanner> bottomBanner = new ArrayList<>();
    private List<TopBanner> MidBanner = new ArrayList<>();
    private List<TopBanner> mADParseArray = new ArrayList<>();
    private CarfullyChoiceNewsPresenter presenter;
    private BookDetailListShortPresenter bookDetailListShortPresenter;
    /**
     * Backing list for the short-story mode, replaced on refresh and extended on load-more.
     */
    private List<Book> mBookList = new ArrayList<>();
    private XCRecyclerView recyclerView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private BookListAdpter mBookListAdpter;
    private LinearLayout loadingFul;
    /**
     * Page counters for the section title links in onTitleClick, one per section and catalogue.
     * Each starts at 1 to match the first page that initData requests, and initData never resets
     * them, so they only grow.
     */
    private int editorPage = 1;
    private int newManPage = 1;
    private int newWomanPage = 1;
    private int endPage = 1;
    private int manPage = 1;
    private int womanPage = 1;
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Page number for the short-story mode; getShortBookSuc reads it to decide whether to replace
     * or append.
     */
    private int mPage = 1;
    /**
     * Set to 1 or 2 by initData for the two catalogues; for any other type it keeps its previous
     * value, which is 0 on a first load.
     */
    private int cid;
    private View tiltVIew;
    private boolean isOnclick;
    /**
     * Number of getAllCareFullyAccomplish calls in the current round; only the value 7 triggers a
     * rebuild.
     */
    private int tabChoiceCount;
    private final int HOME_AD_RESULT= 1;
    private List<BannerLink> bannerLinks =new ArrayList<>();
    public CarfulltChoiceNewsRecyclerFragment(){

    }
    public CarfulltChoiceNewsRecyclerFragment(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carfullychoicenews_recyclerview, container, false);
        // TextUtils.isEmpty also covers null, so a fragment made by the no-argument constructor
        // gets a type here before initView branches on it.
        if (TextUtils.isEmpty(type)) {
            type = "男生书库";
            SpUtil.getInstance().putString("ISWOMAN", "1");
        }
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * The progress indicator shown here is hidden again in finishRefresh.
     */
    @Override
    protected void onFragmentFirstVisible() {
        ((BaseAppActivity) mContext).showPgsLoading();

        if (type.equals("短篇")) {
            // The short-story presenter is created here and not in initView, so the refresh and
            // load-more listeners set up there rely on this having run first.
            bookDetailListShortPresenter = new BookDetailListShortPresenter(this);
            bookDetailListShortPresenter.getShortBook(mPage, "bestchoice_shortstory");
        } else {
            initData();
        }

    }

    @SuppressLint("WrongConstant")
    private void initView(View view) {
        loadingFul = (LinearLayout) view.findViewById(R.id.loadingFul);
        // The retry button on the offline panel reruns the full load.
        view.findViewById(R.id.tv_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        tiltVIew = view.findViewById(R.id.carfully_choicenews_recyclerview);
        recyclerView = (XCRecyclerView) view.findViewById(R.id.recycleview_jingxuan);
        mSwipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        if (type.equals("短篇")) {
            tiltVIew.setVisibility(View.VISIBLE);
            mBookListAdpter = new BookListAdpter(mContext, this, mBookList);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            recyclerView.setAdapter(mBookListAdpter);
            mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (mContext != null) {
                        ((BaseAppActivity) mContext).getactivity(AppBean.type_bestchoice);
                    }
                    // The adapter keeps its old list until getShortBookSuc fills this new one and
                    // binds it.
                    mBookList = new ArrayList<>();
                    mPage = 1;
                    bookDetailListShortPresenter.getShortBook(mPage, "bestchoice_shortstory");
                }
            });
            mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The page is raised before the request, so getShortBookSuc sees a page above
                    // 1 and appends instead of replacing.
                    mPage++;
                    bookDetailListShortPresenter.getShortBook(mPage, "bestchoice_shortstory");
                }
            });
        } else {
            tiltVIew.setVisibility(View.GONE);
            presenter = new CarfullyChoiceNewsPresenter(this);
            // Section mode has no paging: every refresh reruns initData, which rebuilds the whole
            // page.
            mSwipeRefreshLayout.setEnableLoadMore(false);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            recyclerViewAdapter = new RecyclerViewAdapter(choiceSectionBean, mContext, this, type);
            recyclerView.setAdapter(recyclerViewAdapter);
            mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (mContext != null) {
                        ((BaseAppActivity) mContext).getactivity(AppBean.type_bestchoice);
                    }
                    initData();
                }
            });
        }

    }


    @SuppressLint("WrongConstaxnt")
    private void initData() {

        // When offline, the list is hidden in favour of the retry panel, and any running refresh
        // animation and progress indicator are stopped, because no callback will arrive.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            recyclerView.setVisibility(View.GONE);
            loadingFul.setVisibility(View.VISIBLE);
            finishRefresh();
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        loadingFul.setVisibility(View.GONE);
        // ISWOMAN is stored as "1", "2" or "3" for the men's catalogue, the women's catalogue and
        // 漫画; other types leave it unchanged.
        if ("男生书库".equals(type)) {
            cid = 1;
            SpUtil.getInstance().putString("ISWOMAN", "1");
        } else if ("女生书库".equals(type)) {
            cid = 2;
            SpUtil.getInstance().putString("ISWOMAN", "2");
        }else if(type.equals("漫画")){
            SpUtil.getInstance().putString("ISWOMAN", "3");
        }
        tabChoiceCount = 0;
        // Each round fills a new bean. The adapter only receives it through boundData once all
        // seven results are in.
        choiceSectionBean = new ChoiceSectionBean();
        // A new list per round, so the adapter receives a different BannerLink list object each
        // time the page is rebuilt.
        bannerLinks = new ArrayList<>();
        presenter.getTopbanner();
        presenter.getIndexBook(UrlConstant.GET_INDEX_BOOK, "bestChoice/getIndexBook");
        if ("男生书库".equals(type)) {
            // Compared with getBestChoice and onTitleClick, the fourth argument of each request
            // equals the case number that stores the result: 1 goes to section1 (重磅推荐), 12 to
            // section4 (热销新书), 2 to section2 (主编推荐), 3 to section5 and the four-book groups, and
            // 11 to section6 (完本推荐).
            presenter.get_recommend_list(5, 1, 16, 1, 16, "", cid);
            presenter.get_recommend_list(2, 1, 6, 12, 6, "", cid);
        } else {
            presenter.get_recommend_list(6, 1, 16, 1, 16, "", cid);
            presenter.get_recommend_list(8, 1, 6, 12, 6, "", cid);
        }
        presenter.get_recommend_list(1, 1, 6, 2, 6, "", cid);
        presenter.get_recommend_list(3, 1, 12, 3, -1, "", cid);
        presenter.get_recommend_list(4, 1, 6, 11, -1, "", cid);
    }


    @Override
    public void getTopBannerList(List<TopBanner> bannerList) {
        // The list is cleared and refilled in place, so the object handed to the adapter stays the
        // same across rounds.
        mADParseArray.clear();
        mADParseArray.addAll(bannerList);
    }
    @Override
    public void getBottomBannerList(List<TopBanner> bannerList) {
        if(bottomBanner!=null) {
            bottomBanner.clear();
        }
        bottomBanner.addAll(bannerList);
    }
    @Override
    public void getIndexBook(List<Book> bookList) {
        // The reference is replaced rather than copied.
        fourList = bookList;
    }


    @Override
    public void netError(String message) {
        finishRefresh();
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void bannerFailure(String result) {
        ToastUtils.showSingleToast(result);
    }

    @Override
    public void getBestChoice(int sectionType, List<Book> listbook, int key) {
        // Maps section numbers to bean slots: 1, 2, 11, 12, 14 and 15 go to section1, section2,
        // section6, section4, section14 and section15, and 3 goes to section5 and also builds
        // freelistListBook. Any other number is ignored.
        switch (sectionType) {
            case 1:
                for(Book book:listbook){
                    book.setSecitonType(0);
                }
                if (choiceSectionBean.getSection1() != null) {
                    choiceSectionBean.getSection1().clear();
                }
                choiceSectionBean.setSection1(listbook);
                break;
            case 2:
                if (choiceSectionBean.getSection2() != null) {
                    choiceSectionBean.getSection2().clear();
                }
                choiceSectionBean.setSection2(listbook);
                break;
            case 3:
                if (choiceSectionBean.getSection5() != null) {
                    choiceSectionBean.getSection5().clear();
                }
                choiceSectionBean.setSection5(listbook);
                // With 8 or more books, only whole groups of four are kept. For example, 10 books
                // give countGroup 2, so books 1–4 and 5–8 are kept and books 9 and 10 are dropped.
                // The 1-based j is turned into an index by get(j - 1).
                if (listbook.size() >= 8) {
                    // split the books into groups of four
                    int countGroup = listbook.size() / 4;
                    freelistListBook.clear();
                    for (int i = 1; i <= countGroup; i++) {
                        List<Book> freeListBooks = new ArrayList<>();
                        for (int j = (i - 1) * 4 + 1; j <= i * 4; j++) {
                            if (j > listbook.size()) continue;
                            freeListBooks.add(listbook.get(j - 1));
                        }
                        if (freeListBooks.size() == 0) continue;
                        freelistListBook.add(freeListBooks);
                    }
                    break;
                }
                // With 4 to 7 books, exactly one group is formed from the first four.
                if (listbook.size() < 4) {
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~!");
                    // Returning here leaves the groups from the previous round in place, although
                    // section5 has already been replaced above.
                    return;
                }
                freelistListBook.clear();
                List<Book> freeListBooks = new ArrayList<>();
                for (int j = 0; j < 4; j++) {
                    freeListBooks.add(listbook.get(j));
                }
                if (freeListBooks.size() != 0) {
                    freelistListBook.add(freeListBooks);
                }
                break;
            case 11:
                if (choiceSectionBean.getSection6() != null) {
                    choiceSectionBean.getSection6().clear();
                }
                choiceSectionBean.setSection6(listbook);
                break;
            case 12:
                if (choiceSectionBean.getSection4() != null) {
                    choiceSectionBean.getSection4().clear();
                }
                choiceSectionBean.setSection4(listbook);
                break;
            case 14:
                if (choiceSectionBean.getSection14() != null) {
                    choiceSectionBean.getSection14().clear();
                }
                choiceSectionBean.setSection14(listbook);
                break;
            case 15:
                if (choiceSectionBean.getSection15() != null) {
                    choiceSectionBean.getSection15().clear();
                }
                choiceSectionBean.setSection15(listbook);
                break;

        }

    }

    @Override
    public void getCneterBanner(BannerLink bannerResult, String type) {
        // Only the most recent link is kept, so the adapter receives a list of at most one item.
        bannerLinks.clear();
        bannerLinks.add(bannerResult);
    }

    @Override
    public void getCneterBannerFul(String result) {
        ToastUtils.showSingleToast(result);
    }

    @Override
    public void onRecycleItemClick(Book book, String book_name) {
        // Maps a section title to the channel string passed with the book id; any other or empty
        // title sends an empty string. The titles are the same literals that
        // getAllCareFullyAccomplish puts on its title rows.
        String stringSex = "";
        if (!TextUtils.isEmpty(book_name)) {
            if (book_name.equals("主编推荐")) {
                stringSex = "bestchoicebiggod";
            } else if (book_name.equals("午夜专区")) {
                stringSex = "bestchoice_midnightsection";
            } else if (book_name.equals("热销新书")) {
                stringSex = "bestchoicenewbooksend";
            } else if (book_name.equals("完本推荐")) {
                stringSex = "bestchoicefinishrecommend";
            }
        }
        ((BaseAppActivity) mContext).goDetilsBookAll(book.getArticleid() + "", stringSex);
    }

    @Override
    public void onTitleClick(List<Book> list, String type) {
        // Lowering the counter first means the one reload sent below brings it back to 7, so the
        // flat list is rebuilt with the new page.
        tabChoiceCount--;
        // The cases match the title literals set in getAllCareFullyAccomplish, so renaming a title
        // there means changing it here too. Each case raises its own page counter before asking
        // for the next page of that section only.
        switch (type) {
            case "主编推荐":
                editorPage++;
                presenter.get_recommend_list(1, editorPage, 6, 2, 6, "", cid);
                break;
            case "完本推荐":
                endPage++;
                presenter.get_recommend_list(4, endPage, 6, 11, -1, "", cid);
                break;
            case "热销新书":
                // this.type is needed because the parameter named type holds the clicked title and
                // hides the field.
                if ("男生书库".equals(this.type)) {
                    newManPage++;
                    presenter.get_recommend_list(2, newManPage, 6, 12, 6, "", cid);
                } else {
                    newWomanPage++;
                    presenter.get_recommend_list(8, newWomanPage, 6, 12, 6, "", cid);
                }
                break;
            case "重磅推荐":
                if ("男生书库".equals(this.type)) {
                    manPage++;
                    presenter.get_recommend_list(5, manPage, 16, 1, 16, "", cid);
                } else {
                    womanPage++;
                    presenter.get_recommend_list(6, womanPage, 16, 1, 16, "", cid);
                }
                break;
        }
    }

    @Override
    public void getShortBookSuc(List<Book> booklist) {
        // Page 1 replaces the list, as after a refresh; any later page is appended. Both branches
        // stop the load-more footer and rebind the same mBookList.
        if (mPage == 1) {
            mBookList.clear();
            mBookList.addAll(booklist);
            mSwipeRefreshLayout.finishLoadMore();
            mBookListAdpter.boundData(mBookList);
        } else {
            mBookList.addAll(booklist);
            mSwipeRefreshLayout.finishLoadMore();
            mBookListAdpter.boundData(mBookList);
        }
        finishRefresh();
    }

    private void finishRefresh() {
        // The header refresh is finished only while a pull-down is actually in progress. The
        // progress indicator is hidden whenever a context is present.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.getState().isHeader) {
            mSwipeRefreshLayout.finishRefresh();
        }
        if (mContext != null) {
            ((BaseAppActivity) mContext).disPgsLoading();
        }
    }

    @Override
    public void getShortBookFul(String msg) {
        // A failed short-story load only stops the spinner and the progress indicator; the list
        // keeps its current rows.
        finishRefresh();
    }

    @Override
    public void Error(String result) {
        finishRefresh();
        ToastUtils.showSingleToast(result);
    }
    @Override
    public void getMidBannerNewSuc(List<TopBanner> bannerResults) {
        MidBanner.clear();

        MidBanner.addAll(bannerResults);
    }
    @Override
    public void getMidBannerNewFul(String result) {
        ToastUtils.showSingleToast(result);
    }
    @Override
    public void getAllCareFullyAccomplish() {
        tabChoiceCount++;
        // The screen is rebuilt only when the counter is exactly 7. initData resets it to 0 before
        // sending the top banner, the four-book row and five get_recommend_list requests, so anything
        // below or above 7 leaves the current list untouched.
        if (tabChoiceCount == 7) {
            finishRefresh();
            // The flat list is cleared in place and rebuilt from scratch, so repeated rounds never
            // pile up duplicate rows.
            choiceSectionBean.getListAll().clear();
            // The top banner row (view type 11) comes first.
            Book header = new Book();
            header.setViewType(11);
            choiceSectionBean.getListAll().add(header);
            // Rows that are only a view type carry no book data of their own; types 5, 1, 8, 10
            // and 7 are added on every rebuild, whatever data arrived.
            Book book1 = new Book();
            book1.setViewType(5);
            choiceSectionBean.getListAll().add(book1);
            // The 畅销精品 block appears only when case 3 produced at least one group of four.
            if (freelistListBook.size() > 0) {
                Book book2 = new Book();
                book2.setViewType(2);
                book2.setTitleName("畅销精品");
                choiceSectionBean.getListAll().add(book2);
                Book book22 = new Book();
                book22.setViewType(3);
                choiceSectionBean.getListAll().add(book22);
            }
            // Section 1 and section 14 add a title plus one placeholder row of type 4. Sections 2,
            // 15, 4 and 6 add a title followed by their books inline, one row each.
            if (choiceSectionBean.getSection1() != null && choiceSectionBean.getSection1().size() > 0) {
                Book book3 = new Book();
                book3.setViewType(2);
                book3.setTitleName("重磅推荐");
                choiceSectionBean.getListAll().add(book3);
                Book book4 = new Book();
                book4.setViewType(4);
                choiceSectionBean.getListAll().add(book4);
            }
            Book book5 = new Book();
            book5.setViewType(1);
            choiceSectionBean.getListAll().add(book5);
            if (choiceSectionBean.getSection2() != null && choiceSectionBean.getSection2().size() > 0) {
                Book book2 = new Book();
                book2.setViewType(2);
                book2.setTitleName("主编推荐");
                choiceSectionBean.getListAll().add(book2);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection2());
            }
            Book book3 = new Book();
            book3.setViewType(8);
            choiceSectionBean.getListAll().add(book3);

            if (choiceSectionBean.getSection14() != null && choiceSectionBean.getSection14().size() > 0) {
                Book book2 = new Book();
                book2.setViewType(2);
                if(type.equals("漫画")){
                    book2.setTitleName("火热连载");
                } else {
                    book2.setTitleName("火热短篇");
                }

                choiceSectionBean.getListAll().add(book2);
                Book book22 = new Book();
                book22.setViewType(4);
                choiceSectionBean.getListAll().add(book22);
            }
            if (choiceSectionBean.getSection15() != null && choiceSectionBean.getSection15().size() > 0) {
                Book book2 = new Book();
                book2.setViewType(2);
                book2.setTitleName("午夜专区");
                choiceSectionBean.getListAll().add(book2);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection15());
            }
            Book book4 = new Book();
            book4.setViewType(10);
            choiceSectionBean.getListAll().add(book4);

            if (timefreelistListBook.size() > 0) {
                Book book2 = new Book();
                book2.setViewType(2);
                book2.setTitleName("限时免费");
                choiceSectionBean.getListAll().add(book2);
                Book book22 = new Book();
                // An id of -1 is the only field that tells this type-3 row apart from the 畅销精品 row
                // of the same type.
                book22.setId(-1);
                book22.setViewType(3);
                choiceSectionBean.getListAll().add(book22);
            }
            if (choiceSectionBean.getSection4() != null && choiceSectionBean.getSection4().size() > 0) {
                Book book2 = new Book();
                book2.setViewType(2);
                book2.setTitleName("热销新书");
                choiceSectionBean.getListAll().add(book2);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection4());
            }
            Book book6 = new Book();
            book6.setViewType(7);
            choiceSectionBean.getListAll().add(book6);
            
            if (choiceSectionBean.getSection6() != null && choiceSectionBean.getSection6().size() > 0) {
                Book book2 = new Book();
                book2.setViewType(2);
                book2.setTitleName("完本推荐");
                choiceSectionBean.getListAll().add(book2);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection6());

            }

            // Groups are copied into the adapter's own lists instead of being passed by reference,
            // so later changes to the fragment's lists do not reach the adapter until the next
            // rebuild.
            if (freelistListBook != null) {
                if (recyclerViewAdapter.getFreeListListBook() != null) {
                    recyclerViewAdapter.getFreeListListBook().clear();
                }
                recyclerViewAdapter.getFreeListListBook().addAll(freelistListBook);
            }
            if (timefreelistListBook != null) {
                if (recyclerViewAdapter.getTimeFreelistListBook() != null) {
                    recyclerViewAdapter.getTimeFreelistListBook().clear();
                }
                recyclerViewAdapter.getTimeFreelistListBook().addAll(timefreelistListBook);
            }
            // The four-book list is passed on only when it is non-empty.
            if (fourList != null && fourList.size() > 0) {
                recyclerViewAdapter.setFourList(fourList);
            }
            // The banner lists are passed by reference, so the callbacks that refill them in place
            // also change what the adapter holds.
            recyclerViewAdapter.setMidBannerOne(bannerLinks);
            recyclerViewAdapter.setAdapterBanner(bottomBanner);
            recyclerViewAdapter.setMidBannerNew(MidBanner);
            recyclerViewAdapter.setBannerHeaderData(mADParseArray);
            // The section bean is bound last, after every supporting list and banner has been set
            // on the adapter.
            recyclerViewAdapter.boundData(choiceSectionBean);
        }

    }

}
