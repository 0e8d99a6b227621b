package com.zaldevex.literature.interfaceView;

/**
 * Stand-in written from its callers: results for the lottery / order check in AdvActivity (LotteryExecuteImpl).
 */
public interface LotteryView {
    void getLotterySuc(Object data);
    void getCheckLastOrder(String msg);
    void getCheckLastOrderFail(String msg);
}
