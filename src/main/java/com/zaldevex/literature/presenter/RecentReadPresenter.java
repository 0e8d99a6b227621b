/*
 * Presenter for the recent-read screen. getRecentRead and deleteRecentRead go to an
 * IRecentReadExecute, with this presenter as the RecentReadView callback. Every callback is
 * forwarded to the IRecentReadView one to one, with the list and messages unchanged.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.RecentReadView;
import com.zaldevex.literature.model.IRecentReadExecute;
import com.zaldevex.literature.model.IRecentReadView;
import com.zaldevex.literature.model.RecentReadExecuteImpl;

import java.util.List;

/**
 * Passes itself to RecentReadExecuteImpl as the RecentReadView
 * and forwards each result to the recent-read screen.
 */
public class RecentReadPresenter implements RecentReadView {
    private IRecentReadView iRecentReadView;
    private IRecentReadExecute recentReadExecute = new RecentReadExecuteImpl();

    public RecentReadPresenter(IRecentReadView iRecentReadView) {
        this.iRecentReadView = iRecentReadView;
    }

    /**
     * userId and token come from the caller, and the presenter reads no user state of its own.
     */
    public void getRecentRead(String userId, String token) {
        recentReadExecute.getRecent(userId, token, this);
    }

    /**
     * Deletion passes only the user and book ids, with no token.
     */
    public void deleteRecentRead(String userId, String bookId) {
        recentReadExecute.deleteRecentRead(userId, bookId, this);
    }

    @Override
    public void netError(String msg) {
        iRecentReadView.netError(msg);
    }

    @Override
    public void failure(String msg) {
        iRecentReadView.failure(msg);
    }

    @Override
    public void getRecent(List<Book> list) {
        // The model's getRecent is delivered to the view as readRecent.
        iRecentReadView.readRecent(list);
    }

    @Override
    public void noRecent(String msg) {
        iRecentReadView.noRecent(msg);
    }

    @Override
    public void deleteRecentReadSuccess(String msg) {
        iRecentReadView.deleteRecentReadSuccess(msg);
    }

    @Override
    public void deleteRecentReadFailure(String msg) {
        iRecentReadView.deleteRecentReadFailure(msg);
    }
}
