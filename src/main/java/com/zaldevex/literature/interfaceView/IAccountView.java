/*
 * Check-in outcomes, where success carries both a message and a data string, sit beside loading
 * info and two message-only error paths.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.LoadingBean;

/**
 * Results for the task screens (AccountPresenter).
 */
public interface IAccountView {
    void netError(String msg);
    void failure(String msg);
    void signSuccess(String msg, String data);
    void signFailure(String msg);
    void getLoadingInfo(LoadingBean loadingBean);
}
