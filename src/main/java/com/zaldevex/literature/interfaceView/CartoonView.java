/*
 * Two independent requests, the chapter list and the book info, each have a data callback on
 * success and a message callback on failure.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookInfoBean;
import com.zaldevex.literature.bean.CataLogBean;
import java.util.List;

/**
 * Results for the comic reader (CartoonPresenter).
 */
public interface CartoonView {
    void getChapterListSuc(List<CataLogBean> list);
    void getChapterListFul(String msg);
    void getBookInfoSuc(BookInfoBean bookInfoBean);
    void getBookInfoFul(String msg);
}
