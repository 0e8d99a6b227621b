package com.zaldevex.literature.interfaceView;

/**
 * Results for the feedback screens (OptionsPresenter).
 */
public interface IOptionsView {
    void feedSuccess(String msg);
    void feedFailure(String msg);
    void netError(String msg);
    void getNoticeInfo(String msg);
}
