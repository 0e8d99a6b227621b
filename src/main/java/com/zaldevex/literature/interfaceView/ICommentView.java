/*
 * Callbacks for the comment list and for adding comments. A successful add carries a message and a
 * money string, and three separate methods carry failure text only.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.CommentList;
import java.util.List;

/**
 * Results for the book comment list (BookCommentPresenter).
 */
public interface ICommentView {
    void getAllComment(List<CommentList> list);
    void failure(String msg);
    void addCommentSuccess(String msg, String money);
    void addCommentFailure(String msg);
    void netError(String msg);
}
