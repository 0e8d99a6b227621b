/*
 * Two histories, recharge and consume, each have a list callback and a separate no-record message,
 * plus shared network and failure callbacks.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ConsumeBean;
import com.zaldevex.literature.bean.RechagedRecordBean;
import java.util.List;

/**
 * Results for RechagedExecuteImpl (recharge / consume history).
 */
public interface RechagedView {
    void netError(String msg);
    void failure(String msg);
    void getRecord(List<RechagedRecordBean> list);
    void noRecord(String msg);
    void getConsumeRecord(List<ConsumeBean> list);
    void noConsumeRecord(String msg);
}
