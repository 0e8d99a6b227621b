/*
 * Holds one page of comment-square entries, each with the commenter, the book, the comment and its
 * counters. All fields are strings as parsed. Only like_num and is_like have setters, so those two
 * are the only values callers can change after parsing.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of discover/selectComment: one page of the comment
 * square.
 */
public class BookCommentSquareBean {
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

    /**
     * Each entry combines three sets of fields. The comment's are pid, message, dateline and
     * replyNum. The book's are articleid, title, author and imagefname. The commenter's are
     * userid, nickname, logo, level, vip_level and is_svip.
     */
    public static class DataBean {
        private String pid;
        private String articleid;
        private String userid;
        private String nickname;
        private String logo;
        private String message;
        private String title;
        private String author;
        private String imagefname;
        private String grade;
        private String replyNum;
        private String money;
        private String dateline;
        private String level;
        private String vip_level;
        private String is_svip;
        private String like_num;
        private String is_like;

        public String getPid() {
            return pid;
        }

        public String getArticleid() {
            return articleid;
        }

        public String getUserid() {
            return userid;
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

        public String getAuthor() {
            return author;
        }

        public String getImagefname() {
            return imagefname;
        }

        public String getGrade() {
            return grade;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public String getMoney() {
            return money;
        }

        public String getDateline() {
            return dateline;
        }

        public String getLevel() {
            return level;
        }

        public String getVip_level() {
            return vip_level;
        }

        public String getIs_svip() {
            return is_svip;
        }

        public String getLike_num() {
            return like_num;
        }

        /**
         * Takes the new count as a string; any arithmetic happens in the caller on the parsed
         * value.
         */
        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public String getIs_like() {
            return is_like;
        }

        /**
         * Holds the flag as a string, in whatever form the reply uses.
         */
        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }
    }
}
