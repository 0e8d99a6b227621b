/*
 * Holds the hot-topics reply: a status envelope around a list of topics, each with its ids, title,
 * keyword and images.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of task/hotConversation: hot topics.
 */
public class TopicHotBean {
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

    public static class DataBean {
        private String id;
        private String articleid;
        private String title;
        private String keyword;
        /**
         * A list of image strings that can be null or hold any number of entries, so a grid built
         * from it must handle zero images.
         */
        private List<String> image;

        public String getId() {
            return id;
        }

        public String getArticleid() {
            return articleid;
        }

        public String getTitle() {
            return title;
        }

        public String getKeyword() {
            return keyword;
        }

        public List<String> getImage() {
            return image;
        }
    }
}
