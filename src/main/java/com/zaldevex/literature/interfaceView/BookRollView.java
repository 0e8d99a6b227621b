package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookRollBean;
import java.util.List;

/**
 * Stand-in written from its callers: results for the book voucher list (BookRollPresenter).
 */
public interface BookRollView {
    void getBookRoll(List<BookRollBean.DataBean> list);
    void getXsbByCode(List<BookRollBean.DataBean> list);
}
