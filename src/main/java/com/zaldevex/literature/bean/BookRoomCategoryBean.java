/*
 * Carries a code, a message and the BookRoomData filter groups. Only getters exist, and nothing in
 * the class assigns the fields.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of api/column/get_category_list: the book-room filter
 * groups.
 */
public class BookRoomCategoryBean {
    private int code;
    private String msg;
    private List<BookRoomData> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BookRoomData> getData() {
        return data;
    }
}
