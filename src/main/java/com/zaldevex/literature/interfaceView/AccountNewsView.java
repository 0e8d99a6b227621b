package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.LoadingBean;

/**
 * Results for the account tab version check (AccountNewsPresenter).
 */
public interface AccountNewsView {
    void netError(String msg);
    void getLoadingInfo(LoadingBean loadingBean);
}
