package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.AuthorDateBean;

/**
 * Stand-in written from its callers: results for the author centre (AuthorDateActivity).
 */
public interface AuthorDateView {
    void getAuthorDateSuc(AuthorDateBean.DataBean data);
    void getAuthorDateFul(String msg);
}
