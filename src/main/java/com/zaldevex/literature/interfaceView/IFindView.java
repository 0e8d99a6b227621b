package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for the free-book list of the recent-read screen (FindPresenter).
 */
public interface IFindView {
    void getFreeBook(List<Book> list);
    void netError(String msg);
    void getFailure(String msg);
    void getUserTaskFin(String msg, String result);
}
