/*
 * Each call takes the RecentReadView that receives the outcome, and a deletion names both the user
 * and the book.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.RecentReadView;

/**
 * Loads and deletes the recent-read history.
 */
public interface IRecentReadExecute {
    void getRecent(String userId, String token, RecentReadView recentReadView);

    void deleteRecentRead(String userId, String bookId, RecentReadView recentReadView);
}
