package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookInfoBean;
import com.zaldevex.literature.bean.CataLogBean;
import java.util.List;

/**
 * Stand-in written from its callers: results for the comic reader (CartoonPresenter).
 */
public interface CartoonView {
    void getChapterListSuc(List<CataLogBean> list);
    void getChapterListFul(String msg);
    void getBookInfoSuc(BookInfoBean bookInfoBean);
    void getBookInfoFul(String msg);
}
