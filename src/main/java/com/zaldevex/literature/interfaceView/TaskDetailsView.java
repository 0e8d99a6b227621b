package com.zaldevex.literature.interfaceView;

/**
 * Stand-in written from its callers: results for task details (TaskDetailsPresenter).
 */
public interface TaskDetailsView {
    void getTaskDetailsSuc(String json);
    void getTaskDetailsFul(String msg);
    void Error(String msg);
}
