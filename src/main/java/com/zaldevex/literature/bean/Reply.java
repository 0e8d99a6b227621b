/*
 * Holds one reply row, its author id, nickname and message, all as text that only getters expose.
 */
package com.zaldevex.literature.bean;

/**
 * One reply under a comment.
 */
public class Reply {
    private String authorid;
    private String nickname;
    private String message;

    public String getAuthorid() {
        return authorid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMessage() {
        return message;
    }
}
