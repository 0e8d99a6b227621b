package com.zaldevex.literature.bean;

/**
 * A comment (only declared as a list type by
 * ChapterCommentActivity).
 */
public class Comment {
}
