/*
 * Outcomes of a page turn, including chapter-load failures in either direction.
 */
package com.zaldevex.literature.readView;

/**
 * 翻页结果。
 */
public enum BookStatus {
    NO_PRE_PAGE, NO_NEXT_PAGE, LOAD_SUCCESS, PRE_CHAPTER_LOAD_FAILURE, NEXT_CHAPTER_LOAD_FAILURE
}
