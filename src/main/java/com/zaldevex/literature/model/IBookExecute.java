package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.BookRoomPresenterView;
import com.zaldevex.literature.interfaceView.BookShelfView;

/**
 * Shelf sign-in and the legacy book-room requests; results go
 * to the view passed in.
 */
public interface IBookExecute {
    void UserSign(String uid, BookShelfView presenterLisenter);

    void getCategory(BookRoomPresenterView bookRoomPresenterListener, String column, String position);

    void getBookLibrary(BookRoomPresenterView bookRoomPresenter, String major, String minor, String type, String isserial, String chapterCount,
                        String updated, String page, String gender, String start, String limit);
}
