package com.zaldevex.literature.bean;

/**
 * Reply of bookshelf/getBookInfo: the envelope around one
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
