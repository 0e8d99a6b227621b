package com.zaldevex.literature.bean;

import java.util.List;

/**
 * One row of the book detail list: type 0 intro, 1 comments, 2
 * recommendations.
 */
public class DetailItem {
    public int type;
    public Book book_intor;
    public List<CommentList> commentList;
    public List<Book> recommandList;
}
