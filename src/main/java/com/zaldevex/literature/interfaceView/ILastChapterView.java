/*
 * Two requests: a plain Book list with network and request failure callbacks, and a separate
 * bean-based request with its own success and failure pair.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.LastChapterNewRecBean;
import java.util.List;

/**
 * Results for the end-of-book recommendations (LastChapterPresenter).
 */
public interface ILastChapterView {
    void getRecommendList(List<Book> list);
    void netError(String msg);
    void getFailure(String msg);
    void getLastChapterNewRecSuc(LastChapterNewRecBean bean);
    void getLastChapterNewRecFul(String msg);
}
