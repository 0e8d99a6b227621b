package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.LoadingBean;

/**
 * Stand-in written from its callers: results for the splash screen (LoadingPresenter).
 */
public interface ILoadingView {
    void getLoadingInfo(LoadingBean loadingBean);
    void getFiveCome(String msg);
    void failure(String msg);
    void netError(String msg);
}
