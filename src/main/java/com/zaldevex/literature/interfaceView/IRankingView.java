/*
 * The type string tags which ranking a Book list belongs to, and failures come as network or
 * request text.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for the rankings (RankingPresneter).
 */
public interface IRankingView {
    void getBook(String type, List<Book> list);
    void failure(String msg);
    void netError(String msg);
}
