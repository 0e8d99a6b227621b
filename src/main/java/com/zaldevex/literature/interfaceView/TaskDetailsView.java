package com.zaldevex.literature.interfaceView;

/**
 * Results for task details (TaskDetailsPresenter).
 */
public interface TaskDetailsView {
    void getTaskDetailsSuc(String json);
    void getTaskDetailsFul(String msg);
    void Error(String msg);
}
