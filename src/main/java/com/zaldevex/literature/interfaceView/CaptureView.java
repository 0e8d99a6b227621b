package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

/**
 * Results for the book lookup of CapturePresenter.
 */
public interface CaptureView {
    void netError(String msg);
    void getFailure(String msg);
    void getBook(Book book);
}
