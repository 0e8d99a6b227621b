package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Data of task/getTaskInfo: the user's level, the daily and
 * activity tasks and a reminder.
 */
public class TaskCenterBean {
    private UserinfoBean userinfo;
    private List<DaytaskBean> daytask;
    private List<ActivitytaskBean> activitytask;
    private String reminder;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public List<DaytaskBean> getDaytask() {
        return daytask;
    }

    public List<ActivitytaskBean> getActivitytask() {
        return activitytask;
    }

    public String getReminder() {
        return reminder;
    }

    public static class UserinfoBean {
        private String level;
        private String nextlevel;
        private String integral;
        private String lastintergral;
        private String nextintergral;

        public String getLevel() {
            return level;
        }

        public String getNextlevel() {
            return nextlevel;
        }

        public String getIntegral() {
            return integral;
        }

        public String getLastintergral() {
            return lastintergral;
        }

        public String getNextintergral() {
            return nextintergral;
        }
    }

    public static class DaytaskBean {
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
