/*
 * Login days come as a string, read length comes as a bean with its own failure callback, and the
 * profile update signals without arguments.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ReadLengthBean;

/**
 * Results for the main screen stats (MainPresenter).
 */
public interface IMainView {
    void netError(String msg);
    void getFailure(String msg);
    void getLoginDays(String days);
    void updateUserInfoSucess();
    void getReadLengthSuccess(ReadLengthBean bean);
    void getReadLengthFailure(String msg);
}
