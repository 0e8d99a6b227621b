package com.zaldevex.literature.listeners;

/**
 * Stand-in written from its callers: a tap on the claim button of a task (kind "reward",
 * "dayTask" or "activityTask", and the task's type or id).
 */
public interface RecyclerItemFindNewTaskClickListener {
    void onTitleClick(String kind, String typeOrId);
}
