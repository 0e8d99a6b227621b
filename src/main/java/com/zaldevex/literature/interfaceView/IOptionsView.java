package com.zaldevex.literature.interfaceView;

/**
 * Stand-in written from its callers: results for the feedback screens (OptionsPresenter).
 */
public interface IOptionsView {
    void feedSuccess(String msg);
    void feedFailure(String msg);
    void netError(String msg);
    void getNoticeInfo(String msg);
}
