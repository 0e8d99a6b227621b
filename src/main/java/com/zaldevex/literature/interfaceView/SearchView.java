package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Stand-in written from its callers: results for the keyword search of BookSearchExecuteImpl.
 */
public interface SearchView {
    void netError(String msg);
    void getFailure(String msg);
    void getSearchBook(List<Book> list);
}
