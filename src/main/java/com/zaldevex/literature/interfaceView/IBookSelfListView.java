/*
 * Bookshelf callbacks for several independent requests: recommendations, the collection, check-in,
 * banners, deletion, update status and best-choice books. Most of them pair a data or success
 * callback with a message-only failure.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.TopBanner;
import org.json.JSONObject;
import java.util.List;

/**
 * Results for the bookshelf (BookShelfFragmentPresenter).
 */
public interface IBookSelfListView {
    void getRecommendSuc(List<Book> list);
    void getRecommendFul(String msg);
    void getcollectSuc(List<Book> list);
    void getcollectFul(String msg);
    void netError(String msg);
    void failure(String msg);
    void signSuccess(String msg, String addScore);
    void signFailure(String msg);
    void getRecommandMsg(List<TopBanner> list);
    void deleteSuccess(String msg);
    void deleteFailure(String msg);
    /**
     * Receives raw JSON, not a parsed bean, so the view must read the fields itself.
     */
    void getBookUpdateStatusSuc(JSONObject object);
    void getBestChoiceViewSuc(List<Book> list);
    void getBestChoiceViewFuc(String msg);
}
