package com.zaldevex.literature.bean;

/**
 * Stand-in written from its callers: one column of api/column/get_list.
 */
public class Column {
    private String name;

    public String getName() {
        return name;
    }
}
