/*
 * Holds the task center's data with no status envelope: the user's level figures, two task lists
 * and a reminder text. Both task row types add nothing of their own; each reuses a row type
 * defined on FindNewTaskBean, so one row layout can show tasks from either screen.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Data of task/getTaskInfo: the user's level, the daily and
 * activity tasks and a reminder.
 */
public class TaskCenterBean {
    private UserinfoBean userinfo;
    /**
     * The rows inherit every member from their parent type, so they can be passed wherever that
     * parent type is expected.
     */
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

    /**
     * All level and point figures are Strings. A progress bar from lastintergral through integral
     * to nextintergral needs all three parsed first.
     */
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

    /** A task row, of the same form as the discover tab's (api/user/get_quest_list). */
    public static class DaytaskBean extends FindNewTaskBean.DataBean.RewardlistBean {
    }

    /**
     * Adds no members, so an entry holds exactly its parent's fields and can be used wherever the
     * parent type is expected.
     */
    public static class ActivitytaskBean extends FindNewTaskBean.DataBean.ActivitytaskBean {
    }
}
