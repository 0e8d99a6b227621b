package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SignInfoBean;

/**
 * Stand-in written from its callers: results for the sign calendar (SignPresenter).
 */
public interface ISignDetailView {
    void getSignDetail(SignInfoBean bean);
    void getSignFailure(String msg);
    void netError(String msg);
}
