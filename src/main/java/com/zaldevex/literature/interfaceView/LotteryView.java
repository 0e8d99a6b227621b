package com.zaldevex.literature.interfaceView;

/**
 * Results for the lottery / order check in AdvActivity (LotteryExecuteImpl).
 */
public interface LotteryView {
    void getLotterySuc(Object data);
    void getCheckLastOrder(String msg);
    void getCheckLastOrderFail(String msg);
}
