/*
 * Five callbacks: two message-only failure paths, one for the network and one for the request, and
 * three data paths for the category, the filter list and the library books.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookRoomCategory;
import com.zaldevex.literature.bean.BookRoomData;
import java.util.List;

/**
 * Results for the legacy book room calls of BookExecuteImpl.
 */
public interface BookRoomPresenterView {
    void netError(String msg);
    void getFailure(String msg);
    void getCategory(BookRoomCategory category, String position);
    void getFilter(List<BookRoomData> list);
    void getBookLibrary(List<Book> books);
}
