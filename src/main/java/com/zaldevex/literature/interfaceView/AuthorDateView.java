package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.AuthorDateBean;

/**
 * Results for the author centre (AuthorDateActivity).
 */
public interface AuthorDateView {
    void getAuthorDateSuc(AuthorDateBean.DataBean data);
    void getAuthorDateFul(String msg);
}
