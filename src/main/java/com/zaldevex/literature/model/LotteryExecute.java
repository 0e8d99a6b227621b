package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.LotteryView;

/**
 * Stand-in written from its callers: lottery token and last-order check.
 */
public interface LotteryExecute {
    void getLottery(LotteryView lotteryView);

    void getCheckLastOrder(LotteryView lotteryView);
}
