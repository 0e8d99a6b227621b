/*
 * Holds one page of special topics as a status envelope whose data is a list of topic entries, all
 * text.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * One page of special topics.
 */
public class SpecialMoreBean {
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
     * Has the fields of SpecialZtBean.DataBean except id and viewType, so entries here carry no
     * row kind for a multi-type adapter.
     */
    public static class DataBean {
        private String type;
        private String status;
        private String title;
        private String description;
        private String image;
        private String link;
        private String viewnum;

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getViewnum() {
            return viewnum;
        }
    }
}
