/*
 * Hot topics arrive as one bean, and failures come as request-specific or general Error text.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.TopicHotBean;

/**
 * Results for hot topics (TopicHotPresenter).
 */
public interface TopicHotView {
    void Error(String msg);
    void getTopicHotSuc(TopicHotBean bean);
    void getTopicHotFul(String msg);
}
