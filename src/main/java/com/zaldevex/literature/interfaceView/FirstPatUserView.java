package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.DialogCommentBean;
import com.zaldevex.literature.bean.ReWardListBean;

/**
 * Results for the reward / star / ticket / comment dialogs (CheckFirstPayUserPresenter).
 */
public interface FirstPatUserView {
    void getReWardListSuc(ReWardListBean.DataBean data);
    void getReWardListFul(String msg);
    void getCommentListSuc(DialogCommentBean.DataBean data);
    void getCommentListFul(String msg);
}
