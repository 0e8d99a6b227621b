package com.zaldevex.literature.bean;

/**
 * One column of api/column/get_list.
 */
public class Column {
    private String name;

    public String getName() {
        return name;
    }
}
