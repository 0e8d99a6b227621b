package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.LoadingBean;

/**
 * Stand-in written from its callers: results for the account tab version check (AccountNewsPresenter).
 */
public interface AccountNewsView {
    void netError(String msg);
    void getLoadingInfo(LoadingBean loadingBean);
}
