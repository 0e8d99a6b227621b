/*
 * Adding a reply yields a message plus a money string, or a failure message, and the reply list
 * arrives as one bean.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ReplyCommentBean;

/**
 * Results for comment replies (BookCommentPresenter.addCommentReply).
 */
public interface ICommentReplyView {
    void addCommentReplySuccess(String msg, String money);
    void addCommentReplyFailure(String msg);
    void getReplyList(ReplyCommentBean.DataBean data);
}
