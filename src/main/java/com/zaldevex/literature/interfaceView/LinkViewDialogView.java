package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for the "guess you like" dialog (LinkViewDialogPresenter).
 */
public interface LinkViewDialogView {
    void getLinkViewSuc(List<Book> list);
    void getLinkViewFul(String msg);
    void Error(String msg);
}
