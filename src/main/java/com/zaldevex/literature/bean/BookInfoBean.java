/*
 * Carries one book's details in two roles: the body of the book-info reply, and a database row
 * written and read through BookInfoBeanDao. All fields are strings, including the numeric ones
 * that BaseActivity parses with Integer.parseInt, so a non-numeric value fails there rather than
 * here. The full constructor sets the fifteen stored fields in declared order and leaves out
 * relatebook.
 */
package com.zaldevex.literature.bean;

/**
 * A book's details (bookshelf/getBookInfo), cached by BookInfoBeanDao: one row per articleid, the last
 * written row being the last book opened.
 */
public class BookInfoBean {
    /**
     * The key of the cached row; BaseActivity's fallback query finds the row by this value.
     */
    private String articleid;
    private String title;
    private String imagefname;
    private String author;
    private String description;
    private String is_paid;
    private String is_free;
    /**
     * Flag text: BaseActivity treats only "1" as collected, and the same rule applies to
     * finishflag.
     */
    private String is_collect;
    private String finishflag;
    /**
     * Numeric text: BaseActivity parses length_type, visible, cartoon_type and bookType as ints,
     * so each must hold digits.
     */
    private String length_type;
    private String visible;
    private String cartoon_type;
    private String bookType;
    private String wordtotal;
    private String recentlyRead;
    /** Not a column: only in the server's reply. */
    private Book.RelatebookBean relatebook;

    /**
     * A no-argument constructor lets code create an empty object and fill it through setters.
     */
    public BookInfoBean() {
    }

    /**
     * Arguments follow the field order. Swapping two adjacent strings still compiles but stores
     * wrong values, so keep this order in step with the fields.
     */
    public BookInfoBean(String articleid, String title, String imagefname, String author, String description, String is_paid, String is_free, String is_collect, String finishflag, String length_type, String visible, String cartoon_type, String bookType, String wordtotal, String recentlyRead) {
        this.articleid = articleid;
        this.title = title;
        this.imagefname = imagefname;
        this.author = author;
        this.description = description;
        this.is_paid = is_paid;
        this.is_free = is_free;
        this.is_collect = is_collect;
        this.finishflag = finishflag;
        this.length_type = length_type;
        this.visible = visible;
        this.cartoon_type = cartoon_type;
        this.bookType = bookType;
        this.wordtotal = wordtotal;
        this.recentlyRead = recentlyRead;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagefname() {
        return imagefname;
    }

    public void setImagefname(String imagefname) {
        this.imagefname = imagefname;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getFinishflag() {
        return finishflag;
    }

    public void setFinishflag(String finishflag) {
        this.finishflag = finishflag;
    }

    public String getLength_type() {
        return length_type;
    }

    public void setLength_type(String length_type) {
        this.length_type = length_type;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getCartoon_type() {
        return cartoon_type;
    }

    public void setCartoon_type(String cartoon_type) {
        this.cartoon_type = cartoon_type;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getWordtotal() {
        return wordtotal;
    }

    public void setWordtotal(String wordtotal) {
        this.wordtotal = wordtotal;
    }

    public String getRecentlyRead() {
        return recentlyRead;
    }

    public void setRecentlyRead(String recentlyRead) {
        this.recentlyRead = recentlyRead;
    }

    public Book.RelatebookBean getRelatebook() {
        return relatebook;
    }

    /**
     * Set only from server replies; the cached row does not keep it.
     */
    public void setRelatebook(Book.RelatebookBean relatebook) {
        this.relatebook = relatebook;
    }
}
