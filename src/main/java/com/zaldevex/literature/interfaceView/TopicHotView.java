package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.TopicHotBean;

/**
 * Stand-in written from its callers: results for hot topics (TopicHotPresenter).
 */
public interface TopicHotView {
    void Error(String msg);
    void getTopicHotSuc(TopicHotBean bean);
    void getTopicHotFul(String msg);
}
