/*
 * Wraps a chapter-comment reply: a code, a message, and a DataBean holding the comment list with
 * rating totals. Only is_grade can be changed after reading, through its setter.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply holding one chapter's comments and its rating.
 */
public class ChapterCommentBean {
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
     * The grade, the rating count and the post count all arrive as strings and must be parsed for
     * numeric use. is_grade has a setter so callers can update it locally.
     */
    public static class DataBean {
        private List<CommentList> commentList;
        private String grade;
        private String gradenum;
        private String postsCount;
        private String is_grade;

        public List<CommentList> getCommentList() {
            return commentList;
        }

        public String getGrade() {
            return grade;
        }

        public String getGradenum() {
            return gradenum;
        }

        public String getPostsCount() {
            return postsCount;
        }

        public String getIs_grade() {
            return is_grade;
        }

        public void setIs_grade(String is_grade) {
            this.is_grade = is_grade;
        }
    }
}
