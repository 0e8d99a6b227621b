/*
 * Share content arrives with the book id and a type int, and friend sharing reports success with
 * the book id. The cancel, failure and network paths carry text.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ShareBean;

/**
 * Results for the share screen (SharePresenter).
 */
public interface IShareDetailView {
    void getShareContentFailure(String msg);
    void getShareContet(String bookId, ShareBean shareBean, int type);
    void netError(String msg);
    void shareFriendSuccess(String bookId, String msg);
    void shareFriendFailure(String msg);
    void cancelShare(String msg);
}
