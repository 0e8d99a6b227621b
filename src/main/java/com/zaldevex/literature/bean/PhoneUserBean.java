/*
 * Holds a profile reply as a status code, a message and one nested record of profile fields, all
 * kept as text. No method writes a field, so values reach the private fields only by reflection,
 * and each getter returns null (0 for code) for anything left unfilled.
 */
package com.zaldevex.literature.bean;

/**
 * Reply of api/user/get_info for the profile screen.
 */
public class PhoneUserBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every profile field, age included, is a String, so a caller that compares or sums ages must
     * parse the text first.
     */
    public static class DataBean {
        private String phone;
        private String nickname;
        private String username;
        private String sex;
        private String age;
        private String preference;
        private String logo;

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getPreference() {
            return preference;
        }

        public String getLogo() {
            return logo;
        }
    }
}
