/*
 * Holds a comment reply: code, message, and a DataBean with the comments and a post count. Only
 * getters exist, and the class never assigns the fields.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of bookDetails/getBookCommentList: the comments
 * scrolled in the reader's comment dialog.
 */
public class DialogCommentBean {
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

    /**
     * postsCount is a separate string and need not equal the size of commentList; either field can
     * be null if the reply omits it.
     */
    public static class DataBean {
        private List<CommentList> commentList;
        private String postsCount;

        public List<CommentList> getCommentList() {
            return commentList;
        }

        public String getPostsCount() {
            return postsCount;
        }
    }
}
