package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.FirstPayUserBean;

/**
 * Results for the gift reward dialog (BookDetailPresenter).
 */
public interface IRewardView {
    void rewardSuccess(String msg, FirstPayUserBean bean);
    void rewardFailure(String msg);
    void netError(String msg);
    void failure(String msg);
}
