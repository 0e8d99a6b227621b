/*
 * Holds the detail reply for one task: a status envelope around the task's fields as text and a
 * list of log rows. Nothing here interprets status, rate or condition, so any progress display or
 * branch on them is done by the caller.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of task/activityTask: one task's details and its log.
 */
public class TaskDetailsBean {
    private int code;
    private String msg;
    /**
     * Null until filled; getData() returns it as is.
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
         * type, status, rate and target are raw text, so a caller compares them as strings or
         * parses them; none is an enum or a number.
         */
        private String type;
        private String status;
        private String title;
        private String reward;
        private String rate;
        private String reminder;
        private String condition;
        private String target;
        private String link;
        /**
         * Null, not empty, until filled, so check before listing the rows.
         */
        private List<LogsBean> logs;

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public String getRate() {
            return rate;
        }

        public String getReminder() {
            return reminder;
        }

        public String getCondition() {
            return condition;
        }

        public String getTarget() {
            return target;
        }

        public String getLink() {
            return link;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        /**
         * Each log row has a title, a reward and a dateline as text; this class does not parse
         * dateline.
         */
        public static class LogsBean {
            private String title;
            private String reward;
            private String dateline;

            public String getTitle() {
                return title;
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
