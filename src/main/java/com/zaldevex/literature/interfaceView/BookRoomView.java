package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookRoomData;
import com.zaldevex.literature.bean.BookRoomLibraryBean;
import java.util.List;

/**
 * Results for the book room filters and library (BookRoom2Presenter).
 */
public interface BookRoomView {
    void getCategorySuc(List<BookRoomData> list);
    void getCategoryFul(String msg);
    void getBookLibrarySuc(List<BookRoomLibraryBean.DataBean> list);
    void getBookLibraryFul(String msg);
}
