package com.zaldevex.literature.bean;

import java.io.Serializable;

/**
 * One banner: cover image and its target, a book (articleid,
 * "0" for none) or a web link.
 */
public class BannerLink implements Serializable {
    private String articleid;
    private String coverimg;
    private String link;

    public String getArticleid() {
        return articleid;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getLink() {
        return link;
    }
}
