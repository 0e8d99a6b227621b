package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SearchHot;
import java.util.List;

/**
 * Stand-in written from its callers: results for the popular searches of BookSearchExecuteImpl.
 */
public interface SearchHotView {
    void netError(String msg);
    void getFailure(String msg);
    void getHotSearchBook(List<SearchHot> list);
}
