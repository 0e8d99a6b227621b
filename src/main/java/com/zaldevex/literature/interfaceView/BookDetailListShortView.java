package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Stand-in written from its callers: results for the short-story list (BookDetailListShortPresenter).
 */
public interface BookDetailListShortView {
    void getShortBookSuc(List<Book> bookList);
    void getShortBookFul(String msg);
    void Error(String msg);
}
