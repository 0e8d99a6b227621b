package com.zaldevex.literature.bean;

/**
 * One banner: title, cover image and its target, a book
 * (articleid, "0" for a link) or a web link.
 */
public class TopBanner {
    private String articleid;
    private String title;
    private String coverimg;
    private String link;

    public String getArticleid() {
        return articleid;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getLink() {
        return link;
    }
}
