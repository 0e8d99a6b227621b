/*
 * Holds the invite-detail reply as a code and a DataBean with the all and count figures as strings
 * and a list of ListBean records, each a nickname, reward and dateline. Only getters exist. list
 * has no initializer, so getList() can return null, and callers must check it before iterating.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of activity/inviteDetail: invite rewards, totals and
 * one page of records.
 */
public class InviteDetailBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String all;
        private String count;
        private List<ListBean> list;

        public String getAll() {
            return all;
        }

        public String getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String nickname;
            private String reward;
            private String dateline;

            public String getNickname() {
                return nickname;
            }

            public String getReward() {
                return reward;
            }

            public String getDateline() {
                return dateline;
            }
        }
    }
}
