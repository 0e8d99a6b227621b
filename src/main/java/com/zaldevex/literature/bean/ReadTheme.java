package com.zaldevex.literature.bean;

/**
 * One reader theme in the theme picker.
 */
public class ReadTheme {
    public int theme;
    public boolean isSelect;
}
