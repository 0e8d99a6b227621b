/*
 * Holds the reply that lists the answers under one comment, as a status envelope around a list of
 * Reply rows.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Replies under one comment.
 */
public class ReplyCommentBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, until filled, so check before iterating.
         */
        private List<Reply> list;

        public List<Reply> getList() {
            return list;
        }
    }
}
