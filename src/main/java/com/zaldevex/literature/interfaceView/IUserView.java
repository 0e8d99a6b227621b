package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.User;

/**
 * Stand-in written from its callers: results for login (UserLoginPresenter).
 */
public interface IUserView {
    void userSuccess(User user, int type);
    void userFail(String msg);
    void netError(String msg);
}
