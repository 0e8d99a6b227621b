/*
 * Wraps the select list of BookRoomSelect items, a plain holder with no logic.
 */
package com.zaldevex.literature.bean;

import java.util.List;

public class BookRoomData {
    private List<BookRoomSelect> select;

    public void setSelect(List<BookRoomSelect> select) {
        this.select = select;
    }

    public List<BookRoomSelect> getSelect() {
        return select;
    }
}
