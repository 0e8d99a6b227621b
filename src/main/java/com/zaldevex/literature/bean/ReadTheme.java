package com.zaldevex.literature.bean;

/**
 * Stand-in written from its callers: one reader theme in the theme picker.
 */
public class ReadTheme {
    public int theme;
    public boolean isSelect;
}
