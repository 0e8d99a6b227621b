/*
 * Holds one page of leaderboard rows, each with a nickname, avatar and count, behind a result
 * code.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of activity/inviteTop: one page of the invite
 * leaderboard.
 */
public class AwardRankingBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String logo;
        /**
         * Kept as a string, so ordering or arithmetic on it needs parsing first.
         */
        private String count;

        public String getNickname() {
            return nickname;
        }

        public String getLogo() {
            return logo;
        }

        public String getCount() {
            return count;
        }
    }
}
