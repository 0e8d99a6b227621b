package com.zaldevex.literature.interfaceView;

/**
 * Stand-in written from its callers: results for FeedOptionsExecuteImpl (feedback).
 */
public interface OptionsView {
    void netError(String msg);
    void feedSuccess(String msg);
    void feedFailure(String msg);
}
