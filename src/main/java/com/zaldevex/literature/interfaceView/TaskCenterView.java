package com.zaldevex.literature.interfaceView;

/**
 * Results for the task centre and user level (TaskCenterPresenter).
 */
public interface TaskCenterView {
    void getTaskCenterSuc(String dataJson);
    void getTaskCenterFul(String msg);
    void getcompleteTaskSuc(String msg);
    void getcompleteTaskFul(String msg);
    void Error(String msg);
}
