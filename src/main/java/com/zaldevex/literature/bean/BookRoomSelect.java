package com.zaldevex.literature.bean;

/**
 * One option of a book-room filter group: its label and the
 * value sent back as a filter.
 */
public class BookRoomSelect {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
