/*
 * Each callback takes one message string, and sending the code has only a success callback.
 */
package com.zaldevex.literature.interfaceView;

/**
 * Results for password reset (FindPassPresenter).
 */
public interface IFindPasswordView {
    void netError(String msg);
    void setSuccess(String msg);
    void setFailure(String msg);
    void sendVerifySuccess(String msg);
}
