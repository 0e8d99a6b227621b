package com.zaldevex.literature.interfaceView;

/**
 * Stand-in written from its callers: results for notify / reply messages (ReplyCommentPresenter).
 */
public interface ReplyCommentView {
    void Error(String msg);
    void getReplyCommentSuc(String json);
}
