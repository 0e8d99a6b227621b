/*
 * Holds a voucher-list reply: a status code, a message, and the list of vouchers. The class never
 * assigns its own fields; it only exposes them through getters, so they stay null or 0 until
 * filled from outside.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply listing the user's book vouchers.
 */
public class BookRollBean {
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
     * One voucher entry. Amount and end time are kept as raw strings, so callers must parse them
     * before using them as numbers or dates.
     */
    public static class DataBean {
        private String title;
        private String amount;
        private String endtime;
        /** The time of a vote record (api/user/vote_record). */
        private String add_time;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
