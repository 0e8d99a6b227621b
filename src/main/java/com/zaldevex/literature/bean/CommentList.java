/*
 * One comment: ids, reply count, date, grade, author nickname and avatar, the message text, and
 * nested Reply items. Only nickname, message and logo have setters, so only those can be changed
 * after the comment is read.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * One book comment with its author and the replies under it.
 */
public class CommentList {
    private String pid;
    private String authorid;
    private String replyNum;
    private String dateline;
    private String grade;
    private String nickname;
    private String message;
    private String logo;
    /**
     * Null when the reply carries no nested replies; replyNum is a separate string and is not
     * derived from this list's size.
     */
    private List<Reply> reply;

    public String getPid() {
        return pid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public String getDateline() {
        return dateline;
    }

    public String getGrade() {
        return grade;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<Reply> getReply() {
        return reply;
    }
}
