/*
 * Provides a reader-screen skeleton that waits for the book's details before starting the
 * subclass's data and view setup. onCreate builds the views, shows the loading indicator and asks
 * CartoonPresenter for the book named by the articleid extra. On success the callback caches the
 * server's row and uses it. On failure it falls back to the cached row, and closes the screen if
 * neither exists on the first load. setBookInfo copies the details into one shared RecommendBooks
 * and calls initDatas and configViews only on the first load, so later reloads update that object
 * in place.
 */
package com.zaldevex.literature.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.zaldevex.literature.bean.BookInfoBean;
import com.zaldevex.literature.bean.BookInfoBeanDao;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ConfigBeanDao;
import com.zaldevex.literature.bean.FreeVipChapterBeanDao;
import com.zaldevex.literature.bean.NoSubReaderBeanDao;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.interfaceView.CartoonView;
import com.zaldevex.literature.presenter.CartoonPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.List;

/**
 * Base of the text reader. It opens the book named by the extra "articleid": sets the layout,
 * builds the views (initViewId, initQuFen, initListener), loads the book's info into
 * recommendBooks (from the server, else from the cached row), then runs initDatas and configViews.
 */
public abstract class BaseActivity extends BaseAppActivity {
    /**
     * Read once in onCreate; it is also the key for the cached row.
     */
    protected String bookId;
    /**
     * Null until the first book info arrives; every later load then updates this same object.
     */
    protected RecommendBooks recommendBooks;
    protected ConfigBeanDao configBeanDao;
    protected FreeVipChapterBeanDao freeVipChapterBeanDao;
    protected NoSubReaderBeanDao noSubReaderBeanDao;
    private BookInfoBeanDao bookInfoBeanDao;
    private CartoonPresenter bookInfoPresenter;

    public abstract int getLayoutId();

    public abstract void initViewId();

    protected abstract void initQuFen();

    protected abstract void initListener();

    public abstract void initDatas();

    public abstract void configViews();

    public abstract void reload();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViewId so subclasses can find their views.
        setContentView(getLayoutId());
        bookId = getIntent().getStringExtra("articleid");
        configBeanDao = DaoDbHelper.getInstance().getSession().getConfigBeanDao();
        freeVipChapterBeanDao = DaoDbHelper.getInstance().getSession().getFreeVipChapterBeanDao();
        noSubReaderBeanDao = DaoDbHelper.getInstance().getSession().getNoSubReaderBeanDao();
        bookInfoBeanDao = DaoDbHelper.getInstance().getSession().getBookInfoBeanDao();
        bookInfoPresenter = new CartoonPresenter(new CartoonView() {
            @Override
            public void getChapterListSuc(List<CataLogBean> list) {
            }

            @Override
            public void getChapterListFul(String msg) {
            }

            @Override
            public void getBookInfoSuc(BookInfoBean bookInfoBean) {
                // A success with no body is handled as a failure, so the cache is tried instead.
                if (bookInfoBean == null) {
                    getBookInfoFul("");
                    return;
                }
                // Stored first so that a later failed load can fall back to this copy.
                bookInfoBeanDao.insertOrReplace(bookInfoBean);
                setBookInfo(bookInfoBean, false);
            }

            @Override
            public void getBookInfoFul(String msg) {
                // unique() returns null when no row matches and throws if more than one does.
                // articleid keeps one row per book.
                BookInfoBean book = bookInfoBeanDao.queryBuilder().where(BookInfoBeanDao.Properties.Articleid.eq(bookId)).unique();
                if (book != null) {
                    setBookInfo(book, true);
                } else if (recommendBooks == null) {
                    disCustomLoading();
                    ToastUtils.showSingleToast("加载失败,请重新进入加载");
                    finish();
                }
            }
        });
        initViewId();
        initQuFen();
        initListener();
        showCustomLoading();
        // The reader starts only when this request's callback reaches setBookInfo.
        getBookInfo(bookId);
    }

    /** 重新获取书籍信息 (e.g. after login) into recommendBooks; the first result starts the reader. */
    public void getBookInfo(String bookId) {
        bookInfoPresenter.getBookInfo(bookId);
    }

    private void setBookInfo(BookInfoBean info, boolean fromCache) {
        // Records whether this is the first load, since only the first load starts the reader.
        boolean first = recommendBooks == null;
        RecommendBooks books = first ? new RecommendBooks() : recommendBooks;
        books._id = info.getArticleid();
        books.title = info.getTitle();
        books.author = info.getAuthor();
        books.cover = info.getImagefname();
        books.shortIntro = info.getDescription();
        books.isPaid = info.getIs_paid();
        books.isFree = info.getIs_free();
        // These four lines parse numeric strings; a null or non-numeric value throws
        // NumberFormatException.
        books.length_type = Integer.parseInt(info.getLength_type());
        books.visible = Integer.parseInt(info.getVisible());
        books.wordTotal = info.getWordtotal() + "";
        // The flags are compared with "1", so null or any other value counts as false, or as "0"
        // for isfinish.
        books.isInShelf = "1".equals(info.getIs_collect());
        books.isfinish = "1".equals(info.getFinishflag()) ? "1" : "0";
        books.bookType = Integer.parseInt(info.getBookType());
        books.cartoon_type = Integer.parseInt(info.getCartoon_type());
        // Cached rows carry no related book, so wenMan and wenManBookId are set only from a server
        // reply; a cache fallback leaves them as they were. An empty related articleid gives "0",
        // any other gives "1".
        if (!fromCache && info.getRelatebook() != null) {
            books.wenMan = TextUtils.isEmpty(info.getRelatebook().getArticleid()) ? "0" : "1";
            books.wenManBookId = info.getRelatebook().getArticleid();
        }
        // Read from the intent on every load and applied only when present, so a missing extra
        // keeps the earlier value.
        String countSource = getIntent().getStringExtra("count_source");
        if (countSource != null) {
            books.count_source = countSource;
        }
        // Assigned before initDatas so the subclass sees the new book.
        recommendBooks = books;
        if (first) {
            initDatas();
            configViews();
        }
    }

    public void gone(View... views) {
        // Null views are skipped, so callers may pass views that a layout lacks.
        for (View view : views) {
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    public void visible(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }

    public boolean isVisible(View view) {
        // Both INVISIBLE and GONE give false.
        return view.getVisibility() == View.VISIBLE;
    }

    protected void hideStatusBar() {
        // The fullscreen flag hides the status bar; showStatusBar clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
