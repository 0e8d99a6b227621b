package com.zaldevex.literature.interfaceView;

/**
 * Results for notify / reply messages (ReplyCommentPresenter).
 */
public interface ReplyCommentView {
    void Error(String msg);
    void getReplyCommentSuc(String json);
}
