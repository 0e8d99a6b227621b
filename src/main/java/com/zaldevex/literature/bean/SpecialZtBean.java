/*
 * Holds special topics twice: data as the list from the reply, and allData as a separate mixed
 * list for display rows. Nothing in this class copies entries from one list to the other, so a
 * caller fills allData itself, setting each topic's viewType as it adds it.
 */
package com.zaldevex.literature.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Special topics: the reply list, and allData, the adapter rows
 * (headers and topics).
 */
public class SpecialZtBean {
    private int code;
    private String msg;
    private List<DataBean> data;
    /**
     * Starts as an empty list when the object is made, so rows can be added without a null check.
     * As a List<Object> it can hold entries of any type side by side.
     */
    private List<Object> allData = new ArrayList<>();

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
     * Returns the field itself, not a copy, so rows added through it change this bean's list.
     */
    public List<Object> getAllData() {
        return allData;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String status;
        private String title;
        private String description;
        private String image;
        private String link;
        private String viewnum;
        /**
         * The only field with a setter. It is 0 until set, so a caller adding rows must set it on
         * each one for an adapter to tell the rows apart.
         */
        private int viewType;

        public String getId() {
            return id;
        }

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

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
