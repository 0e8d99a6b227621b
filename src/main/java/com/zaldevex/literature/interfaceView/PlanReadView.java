/*
 * Two requests: the plan itself, delivered as a data bean, and the plan log, answered with text
 * only.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.PlanReadBean;

/**
 * Results for the reading plan (PlanReadPresenter).
 */
public interface PlanReadView {
    void getPlanReadSuc(PlanReadBean.DataBean data);
    void getPlanReadFul(String msg);
    void getReadPlanLogSuc(String msg);
    void getReadPlanLogFul(String msg);
}
