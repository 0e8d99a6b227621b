/*
 * Holds a reading-plan reply as a status envelope around one data record. That record carries the
 * reading times and the target as text, plus a list of reward rows. Nothing here computes
 * progress; a caller reads readtime and readtarget and does any comparison itself.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of task/readPlan: weekly reading time, target and the
 * plan's rewards.
 */
public class PlanReadBean {
    private int code;
    private String msg;
    /**
     * Stays null until filled, and getData() returns it unchecked.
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
         * weekreadtime, readtime and readtarget are Strings, so an expression such as readtime /
         * readtarget needs both parsed to numbers first.
         */
        private String weekreadtime;
        private String readtime;
        private String readtarget;
        private String msg;
        /**
         * Null rather than empty when never filled, so iterate only after a null check.
         */
        private List<RewardlistBean> rewardlist;

        public String getWeekreadtime() {
            return weekreadtime;
        }

        public String getReadtime() {
            return readtime;
        }

        public String getReadtarget() {
            return readtarget;
        }

        public String getMsg() {
            return msg;
        }

        public List<RewardlistBean> getRewardlist() {
            return rewardlist;
        }

        /**
         * Each reward row keeps type, status and target as raw text; this class gives none of
         * those values a meaning.
         */
        public static class RewardlistBean {
            private String type;
            private String title;
            private String reward;
            private String status;
            private String target;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getReward() {
                return reward;
            }

            public String getStatus() {
                return status;
            }

            public String getTarget() {
                return target;
            }
        }
    }
}
