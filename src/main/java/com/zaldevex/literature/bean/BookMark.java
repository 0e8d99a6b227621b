package com.zaldevex.literature.bean;

import java.io.Serializable;

/**
 * A bookmark in a book: chapter, start and end position in it,
 * time made, chapter title and an excerpt.
 */
public class BookMark implements Serializable {
    public int chapter;
    public int startPos;
    public int endPos;
    public String time;
    public String title;
    public String desc;
}
