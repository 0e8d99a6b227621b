package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for the keyword search of BookSearchExecuteImpl.
 */
public interface SearchView {
    void netError(String msg);
    void getFailure(String msg);
    void getSearchBook(List<Book> list);
}
