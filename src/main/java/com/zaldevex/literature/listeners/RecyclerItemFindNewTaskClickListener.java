package com.zaldevex.literature.listeners;

/**
 * A tap on the claim button of a task (kind "reward",
 * "dayTask" or "activityTask", and the task's type or id).
 */
public interface RecyclerItemFindNewTaskClickListener {
    void onTitleClick(String kind, String typeOrId);
}
