package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.SearchHot;
import com.zaldevex.literature.interfaceView.ISearchHotView;
import com.zaldevex.literature.interfaceView.ISearchView;
import com.zaldevex.literature.interfaceView.SearchHotView;
import com.zaldevex.literature.interfaceView.SearchView;
import com.zaldevex.literature.model.BookSearchExecuteImpl;
import com.zaldevex.literature.model.IBookSearchExecute;

import java.util.List;

/**
 * The search screen (hot tags) and the result screen (keyword
 * search), each built with its own view. Passes itself to BookSearchExecuteImpl and forwards the
 * results to that view's searchResult.
 */
public class SearchPresenter implements SearchView, SearchHotView {
    private ISearchHotView iSearchHotView;
    private ISearchView iSearchView;
    private IBookSearchExecute bookSearchExecute = new BookSearchExecuteImpl();

    public SearchPresenter(ISearchHotView iSearchHotView) {
        this.iSearchHotView = iSearchHotView;
    }

    public SearchPresenter(ISearchView iSearchView) {
        this.iSearchView = iSearchView;
    }

    /**
     * Popular search words as tags; -1 leaves the count to the server (at most 3 are shown).
     */
    public void searchHot() {
        bookSearchExecute.getBookTagList(this, 0, -1);
    }

    /**
     * page / pageSize -1 leave them out of the request. BookSearchExecuteImpl sends its 4th
     * argument as the word, so the key goes in both places.
     */
    public void searchByKey(String key, String orderBy, String type, int page, int pageSize) {
        bookSearchExecute.getBookListByKey(key, orderBy, this, key, page, pageSize);
    }

    @Override
    public void netError(String msg) {
        if (iSearchView != null) {
            iSearchView.netError(msg);
        } else {
            iSearchHotView.netError(msg);
        }
    }

    @Override
    public void getFailure(String msg) {
        if (iSearchView != null) {
            iSearchView.getFailure(msg);
        } else {
            iSearchHotView.getFailure(msg);
        }
    }

    @Override
    public void getSearchBook(List<Book> list) {
        iSearchView.searchResult(list);
    }

    @Override
    public void getHotSearchBook(List<SearchHot> list) {
        iSearchHotView.searchResult(list);
    }
}
