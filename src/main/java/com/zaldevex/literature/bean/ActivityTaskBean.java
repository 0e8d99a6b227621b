/*
 * Holds the parsed invite reply: a code and a message, plus the list of reward entries, each read
 * only through getters.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of user/userInvite: the rewards granted for an invite
 * code (shown by DialogOtherView).
 */
public class ActivityTaskBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so that entries can be put in an Intent or Bundle and passed to another screen.
     */
    public static class DataBean implements Serializable {
        private String articleid;
        private String prompt_type;
        /**
         * Kept as a string; callers parse it if they need a number.
         */
        private String num;
        private String imagefname;
        private String title;
        private String content_text;

        public String getArticleid() {
            return articleid;
        }

        public String getPrompt_type() {
            return prompt_type;
        }

        public String getNum() {
            return num;
        }

        public String getImagefname() {
            return imagefname;
        }

        public String getTitle() {
            return title;
        }

        public String getContent_text() {
            return content_text;
        }
    }
}
