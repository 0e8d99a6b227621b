/*
 * Separate callbacks keep a failed load, an empty history, the two delete results and a
 * connectivity error apart, each carrying a message.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.bean.Book;

import java.util.List;

/**
 * The recent-read screen, told the results of
 * RecentReadPresenter.
 */
public interface IRecentReadView {
    void readRecent(List<Book> list);

    void failure(String msg);

    void noRecent(String msg);

    void deleteRecentReadSuccess(String msg);

    void deleteRecentReadFailure(String msg);

    void netError(String msg);
}
