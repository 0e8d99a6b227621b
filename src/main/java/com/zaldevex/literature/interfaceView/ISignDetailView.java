package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SignInfoBean;

/**
 * Results for the sign calendar (SignPresenter).
 */
public interface ISignDetailView {
    void getSignDetail(SignInfoBean bean);
    void getSignFailure(String msg);
    void netError(String msg);
}
