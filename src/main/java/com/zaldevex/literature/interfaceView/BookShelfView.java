package com.zaldevex.literature.interfaceView;

/**
 * Results for the check-in of BookExecuteImpl.UserSign.
 */
public interface BookShelfView {
    void netError(String msg);
    void failure(String msg);
    void signSuccess(String msg, String data);
    void signFailure(String msg);
}
