package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Stand-in written from its callers: results for the "guess you like" dialog (LinkViewDialogPresenter).
 */
public interface LinkViewDialogView {
    void getLinkViewSuc(List<Book> list);
    void getLinkViewFul(String msg);
    void Error(String msg);
}
