/*
 * Holds one chapter's text and its counters, all as Strings.
 */
package com.zaldevex.literature.bean;

/**
 * Reply data of api/document/detail (code 200): one chapter's
 * text.
 */
public class RederBookBean {
    /**
     * content and words_until can be read and replaced, title and word can only be set, and
     * is_redpacket can only be read.
     */
    private String content;
    private String words_until;
    private String title;
    private String word;
    private String is_redpacket;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWords_until() {
        return words_until;
    }

    public void setWords_until(String words_until) {
        this.words_until = words_until;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getIs_redpacket() {
        return is_redpacket;
    }
}
