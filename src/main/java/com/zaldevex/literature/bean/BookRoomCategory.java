package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of api/column/get_category_list as read by
 * BookExecuteImpl: the filter groups.
 */
public class BookRoomCategory {
    private List<BookRoomData> data;

    public List<BookRoomData> getData() {
        return data;
    }
}
