package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.User;

/**
 * Stand-in written from its callers: results for registration (RegisterUserPresenter).
 */
public interface IRegisterVerifyCodeView {
    void userSuccess(User user, int loginWay);
    void userFail(String msg);
    void verfiyCodeSuc(String msg);
    void verfiyCodeFul(String msg);
}
