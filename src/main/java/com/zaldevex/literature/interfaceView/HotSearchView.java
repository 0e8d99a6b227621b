package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for the hot-search list of BookSearchExecuteImpl.
 */
public interface HotSearchView {
    void netError(String msg);
    void failure(String msg);
    void getListHot(List<Book> list);
}
