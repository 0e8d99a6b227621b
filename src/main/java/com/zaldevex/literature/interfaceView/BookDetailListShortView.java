/*
 * A Book list arrives on success, and failure text comes through either the request-specific
 * method or the general Error.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for the short-story list (BookDetailListShortPresenter).
 */
public interface BookDetailListShortView {
    void getShortBookSuc(List<Book> bookList);
    void getShortBookFul(String msg);
    void Error(String msg);
}
