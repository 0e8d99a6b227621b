/*
 * Three requests are each split into a success and a failure callback: selected comments as a
 * list, the task list as one bean, and task completion as text only.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.FindNewCommentBean;
import com.zaldevex.literature.bean.FindNewTaskBean;
import java.util.List;

/**
 * Results for the discover tab (FindNewPresenter).
 */
public interface FindNewView {
    void getSelectCommentSuc(List<FindNewCommentBean.DataBean> list);
    void getSelectCommentFul(String msg);
    void getTaskListSuc(FindNewTaskBean.DataBean data);
    void getTaskListFul(String msg);
    void getcompleteTaskSuc(String msg);
    void getcompleteTaskFul(String msg);
}
