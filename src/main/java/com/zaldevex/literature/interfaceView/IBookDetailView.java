package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.DialogCommentBean;

import java.util.List;

/**
 * Results for the book detail screen (BookDetailPresenter): the book, its comments, the books
 * recommended with it and the shelf state.
 */
public interface IBookDetailView {
    void getBookDetailSuc(Book book);

    void getCommentListSuc(DialogCommentBean.DataBean data);

    void getRecommendSuc(List<Book> list);

    void collectSuc(String msg, boolean isCollect);

    void failure(String msg);
}
