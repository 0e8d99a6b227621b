package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for the "more" book list (BookDetailListPresenter).
 */
public interface BookDetailListView {
    void getListByPageSuc(List<Book> bookList);
    void getListByPageFul(String msg);
    void Error(String msg);
}
