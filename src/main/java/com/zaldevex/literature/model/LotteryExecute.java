/*
 * Both requests report their outcome to the LotteryView passed with the call.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.LotteryView;

/**
 * Lottery token and last-order check.
 */
public interface LotteryExecute {
    void getLottery(LotteryView lotteryView);

    void getCheckLastOrder(LotteryView lotteryView);
}
