/*
 * Holds the ranking-tab reply: a status envelope whose data is a list of tabs, each with a name, a
 * type and a show flag.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply listing the ranking tabs.
 */
public class RankingBean {
    private int code;
    private String msg;
    /**
     * Unlike most replies here, data is the list itself rather than an object wrapping one.
     */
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
     * The only entry type in these replies with setters, so a caller can rename a tab or change
     * its flag after reading it; is_show stays text.
     */
    public static class DataBean {
        private String name;
        private String type;
        private String is_show;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }
}
