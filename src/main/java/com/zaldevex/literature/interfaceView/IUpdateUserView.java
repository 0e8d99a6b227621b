/*
 * Two requests: a profile update that returns a bean and a message, and a user data fetch that
 * returns a data bean. Each has a failure string, plus a shared network error.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.PhoneUserBean;
import com.zaldevex.literature.bean.UpdateUserBean;

/**
 * Results for profile editing (UpdateUserPresenter).
 */
public interface IUpdateUserView {
    void updateUserSuccess(UpdateUserBean bean, String msg);
    void updateUserFailure(String msg);
    void getUserDataSuc(PhoneUserBean.DataBean data);
    void getUserDataFul(String msg);
    void netError(String msg);
}
