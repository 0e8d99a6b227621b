/*
 * Declares the book search operations: a keyword search with sort order, type and paging, a
 * hot-list fetch, and a paged tag list, each reporting to its own view.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.HotSearchView;
import com.zaldevex.literature.interfaceView.SearchHotView;
import com.zaldevex.literature.interfaceView.SearchView;

public interface IBookSearchExecute {
    void getBookListByKey(final String key, final String orderBy, final SearchView searchView, final String type, final int page, final int pageSize);
    void getHotList(final HotSearchView hotSearchView);
    void getBookTagList(final SearchHotView searchHotView, final int tagName, final int page);
}
