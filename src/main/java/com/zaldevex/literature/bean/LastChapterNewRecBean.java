package com.zaldevex.literature.bean;

/**
 * Stand-in written from its callers: end-of-book recommendation (only a parameter type of
 * ILastChapterView).
 */
public class LastChapterNewRecBean {
}
