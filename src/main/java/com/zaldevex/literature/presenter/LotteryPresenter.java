package com.zaldevex.literature.presenter;

import com.zaldevex.literature.interfaceView.LotteryView;
import com.zaldevex.literature.model.LotteryExecute;
import com.zaldevex.literature.model.LotteryExecuteImpl;

/**
 * The lottery token and the last-order check of the web screen,
 * done by LotteryExecuteImpl with the screen as the LotteryView.
 */
public class LotteryPresenter {
    private LotteryView lotteryView;
    private LotteryExecute lotteryExecute = new LotteryExecuteImpl();

    public LotteryPresenter(LotteryView lotteryView) {
        this.lotteryView = lotteryView;
    }

    public void getLottery() {
        lotteryExecute.getLottery(lotteryView);
    }

    public void getCheckLastOrder() {
        lotteryExecute.getCheckLastOrder(lotteryView);
    }
}
