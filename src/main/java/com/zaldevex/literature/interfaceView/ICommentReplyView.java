package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ReplyCommentBean;

/**
 * Stand-in written from its callers: results for comment replies (BookCommentPresenter.addCommentReply).
 */
public interface ICommentReplyView {
    void addCommentReplySuccess(String msg, String money);
    void addCommentReplyFailure(String msg);
    void getReplyList(ReplyCommentBean.DataBean data);
}
