/*
 * Holds one hot search entry: a word, a title and a recommend value.
 */
package com.zaldevex.literature.bean;

/**
 * One hot search word.
 */
public class SearchHot {
    /**
     * word can only be read, while title and recommend can also be replaced through their setters.
     */
    private String word;
    private String title;
    private String recommend;

    public String getWord() {
        return word;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
