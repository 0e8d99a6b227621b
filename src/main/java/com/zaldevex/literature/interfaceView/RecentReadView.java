/*
 * History callbacks: the Book list, an empty-history message kept apart from failure, and deletion
 * success or failure text, plus network errors.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for RecentReadExecuteImpl (reading history).
 */
public interface RecentReadView {
    void netError(String msg);
    void failure(String msg);
    void getRecent(List<Book> list);
    void noRecent(String msg);
    void deleteRecentReadSuccess(String msg);
    void deleteRecentReadFailure(String msg);
}
