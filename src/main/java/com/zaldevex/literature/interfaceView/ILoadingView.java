/*
 * Besides the loading bean, there are three message-only callbacks: getFiveCome, a general failure
 * and a network error.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.LoadingBean;

/**
 * Results for the splash screen (LoadingPresenter).
 */
public interface ILoadingView {
    void getLoadingInfo(LoadingBean loadingBean);
    void getFiveCome(String msg);
    void failure(String msg);
    void netError(String msg);
}
