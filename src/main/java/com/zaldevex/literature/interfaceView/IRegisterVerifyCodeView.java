/*
 * Success delivers the user and a login-way int, and verification-code sending has its own success
 * and failure pair of strings.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.User;

/**
 * Results for registration (RegisterUserPresenter).
 */
public interface IRegisterVerifyCodeView {
    void userSuccess(User user, int loginWay);
    void userFail(String msg);
    void verfiyCodeSuc(String msg);
    void verfiyCodeFul(String msg);
}
