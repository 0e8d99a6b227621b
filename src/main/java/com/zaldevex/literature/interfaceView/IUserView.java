/*
 * Login success carries the user and a type int, and failures come as login or network text.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.User;

/**
 * Results for login (UserLoginPresenter).
 */
public interface IUserView {
    void userSuccess(User user, int type);
    void userFail(String msg);
    void netError(String msg);
}
