package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for the search results (SearchPresenter).
 */
public interface ISearchView {
    void searchResult(List<Book> list);
    void netError(String msg);
    void getFailure(String msg);
}
