package com.zaldevex.literature.bean;

/**
 * Stand-in written from its callers: reply of bookshelf/getBookInfo: the envelope around one
 * BookInfoBean.
 */
public class BookInfoBaseBean {
    private int code;
    private BookInfoBean data;

    public int getCode() {
        return code;
    }

    public BookInfoBean getData() {
        return data;
    }
}
