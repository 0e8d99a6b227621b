package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SearchHot;
import java.util.List;

/**
 * Results for the search screen hot tags (SearchPresenter).
 */
public interface ISearchHotView {
    void searchResult(List<SearchHot> list);
    void netError(String msg);
    void getFailure(String msg);
}
