package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookRollBean;
import java.util.List;

/**
 * Results for the book voucher list (BookRollPresenter).
 */
public interface BookRollView {
    void getBookRoll(List<BookRollBean.DataBean> list);
    void getXsbByCode(List<BookRollBean.DataBean> list);
}
