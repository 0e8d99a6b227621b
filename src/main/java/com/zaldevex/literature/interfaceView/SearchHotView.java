package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SearchHot;
import java.util.List;

/**
 * Results for the popular searches of BookSearchExecuteImpl.
 */
public interface SearchHotView {
    void netError(String msg);
    void getFailure(String msg);
    void getHotSearchBook(List<SearchHot> list);
}
