package com.zaldevex.literature.bean;

/**
 * A VIP chapter read for free, logged so that its cached file can be removed later.
 */
public class FreeVipChapterBean {
    private String articleid;
    private String chapterid;

    public FreeVipChapterBean() {
    }

    public FreeVipChapterBean(String articleid, String chapterid) {
        this.articleid = articleid;
        this.chapterid = chapterid;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }
}
