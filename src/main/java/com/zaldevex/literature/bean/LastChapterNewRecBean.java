package com.zaldevex.literature.bean;

/**
 * End-of-book recommendation (only a parameter type of
 * ILastChapterView).
 */
public class LastChapterNewRecBean {
}
