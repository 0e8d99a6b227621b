package com.zaldevex.literature.bean;

/**
 * Stand-in written from its callers: a comment (only declared as a list type by
 * ChapterCommentActivity).
 */
public class Comment {
}
