/*
 * Holds the discover-page comment reply as a code, a message and a list of DataBean cards, each
 * with article, author and reply-count fields as strings. Only getters exist, so every field keeps
 * its Java default (0 or null) unless written by reflection. data can therefore be null, and
 * callers must check it before iterating.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of discover/selectComment: the comment cards of the
 * discover page.
 */
public class FindNewCommentBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pid;
        private String articleid;
        private String authorid;
        private String nickname;
        private String logo;
        private String message;
        private String title;
        private String imagefname;
        /**
         * The reply count is kept as text, so a caller needing a number must parse it and handle a
         * null or non-numeric value.
         */
        private String replyNum;

        public String getPid() {
            return pid;
        }

        public String getArticleid() {
            return articleid;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLogo() {
            return logo;
        }

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }

        public String getImagefname() {
            return imagefname;
        }

        public String getReplyNum() {
            return replyNum;
        }
    }
}
