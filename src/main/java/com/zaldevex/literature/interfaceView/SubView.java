/*
 * Auto-subscription callbacks: the Book list, an empty-list message kept apart from failure, and
 * removal results, plus network and general failure text.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for SubExecuteImpl (auto-subscribed books).
 */
public interface SubView {
    void netError(String msg);
    void failure(String msg);
    void getSubList(List<Book> list);
    void noSubList(String msg);
    void deleteAutoSuccess(String msg);
    void deleteAutoFailure(String msg);
}
