package com.zaldevex.literature.bean;

/**
 * Reply of my/inviteDetail: whether the user already entered an
 * invite code, and which.
 */
public class ActivityTaskDetailsBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String is_use_code;
        private String use_code;

        public String getIs_use_code() {
            return is_use_code;
        }

        public String getUse_code() {
            return use_code;
        }
    }
}
