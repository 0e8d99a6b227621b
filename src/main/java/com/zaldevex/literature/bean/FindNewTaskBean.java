/*
 * Holds the task-list reply as a code, a message and one DataBean grouping three task lists. The
 * lists start empty and have no setters, so a DataBean yields a list to iterate; only code, msg
 * and data themselves can be missing. Each task row exposes status, reward and target as strings
 * for the caller to interpret, and activity rows add rate, msg and link.
 */
package com.zaldevex.literature.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/user/get_quest_list: daily, reward and activity
 * tasks.
 */
public class FindNewTaskBean {
    private int code;
    private String msg;
    /**
     * Unlike the lists inside it, data has no initializer, so getData() returns null unless
     * something assigned it.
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
         * Initialised to empty lists, so a DataBean created through its no-arg constructor returns
         * an empty list rather than null for a missing group; this holds only while nothing
         * assigns null to the field.
         */
        private List<DaytaskBean> daytask = new ArrayList<>();
        private List<RewardlistBean> rewardlist = new ArrayList<>();
        private List<ActivitytaskBean> activitytask = new ArrayList<>();

        public List<DaytaskBean> getDaytask() {
            return daytask;
        }

        public List<RewardlistBean> getRewardlist() {
            return rewardlist;
        }

        public List<ActivitytaskBean> getActivitytask() {
            return activitytask;
        }

        /**
         * Day tasks are the only rows identified by an id; the reward and activity rows carry a
         * type instead.
         */
        public static class DaytaskBean {
            private String id;
            private String status;
            private String title;
            private String reward;
            private String target;

            public String getId() {
                return id;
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

            public String getTarget() {
                return target;
            }
        }

        public static class RewardlistBean {
            private String type;
            private String status;
            private String title;
            private String reward;
            private String target;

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

            public String getTarget() {
                return target;
            }
        }

        public static class ActivitytaskBean {
            private String type;
            private String status;
            private String title;
            private String reward;
            /**
             * rate, msg and link appear only on activity rows, and they are strings with no
             * parsing or validation here.
             */
            private String rate;
            private String msg;
            private String target;
            private String link;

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

            public String getMsg() {
                return msg;
            }

            public String getTarget() {
                return target;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
