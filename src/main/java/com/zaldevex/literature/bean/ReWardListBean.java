/*
 * Holds one reply shape for three lists about a book: tips, stars and recommendation tickets, plus
 * their totals as text. All three lists share one row type, so one row layout can show any of
 * them. A caller reads the list that matches the request it made and the counts that go with it.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of bookDetails/getRewardList, getStarList and
 * getRecList: a book's tips, stars and recommendation tickets.
 */
public class ReWardListBean {
    private int code;
    private String msg;
    /**
     * Null until filled; getData() does not guard against that.
     */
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

    public static class DataBean {
        /**
         * All three lists hold ListBean rows. Any list that was not filled stays null, so each
         * must be checked on its own before use.
         */
        private List<ListBean> rewardlist;
        private List<ListBean> starlist;
        private List<ListBean> reclist;
        /**
         * Each count and limit is a String, so a comparison such as recCount against needNum must
         * parse both values first.
         */
        private String rewardCount;
        private String starCount;
        private String starMonthCount;
        private String recCount;
        private String monthRecNum;
        private String needNum;
        private String topNum;
        private String userRec;
        private String userStar;

        public List<ListBean> getRewardlist() {
            return rewardlist;
        }

        public List<ListBean> getStarlist() {
            return starlist;
        }

        public List<ListBean> getReclist() {
            return reclist;
        }

        public String getRewardCount() {
            return rewardCount;
        }

        public String getStarCount() {
            return starCount;
        }

        public String getStarMonthCount() {
            return starMonthCount;
        }

        public String getRecCount() {
            return recCount;
        }

        public String getMonthRecNum() {
            return monthRecNum;
        }

        public String getNeedNum() {
            return needNum;
        }

        public String getTopNum() {
            return topNum;
        }

        public String getUserRec() {
            return userRec;
        }

        public String getUserStar() {
            return userStar;
        }

        /**
         * A row holds a nickname, an avatar reference and num as text; the meaning of num depends
         * on which list holds the row.
         */
        public static class ListBean {
            private String nickname;
            private String logo;
            private String num;

            public String getNickname() {
                return nickname;
            }

            public String getLogo() {
                return logo;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
