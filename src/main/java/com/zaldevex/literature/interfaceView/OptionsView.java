/*
 * Every callback takes one message string: the feedback outcome, notice info or a network error.
 */
package com.zaldevex.literature.interfaceView;

/**
 * Results for FeedOptionsExecuteImpl (feedback).
 */
public interface OptionsView {
    void netError(String msg);
    void feedSuccess(String msg);
    void feedFailure(String msg);
    void getNoticeInfo(String msg);
}
