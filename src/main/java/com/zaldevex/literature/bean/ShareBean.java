package com.zaldevex.literature.bean;

/**
 * What is shared for a book: title, text, image and link.
 */
public class ShareBean {
    private String title;
    private String content;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
