/*
 * Builder-style wrapper around one CountDownTimer. The setters store the duration (default 0), the
 * interval (default 1000 ms) and the two callbacks, and start builds and starts a new timer from
 * them. The callbacks are read from the fields on each tick, while the duration and interval only
 * take effect on the next start.
 */
package com.zaldevex.literature.util;

import android.os.CountDownTimer;

/**
 * 倒计时工具：先设置时长、间隔与回调，再 start()。
 */
public class CountDownTimerUtils {
    private long millisInFuture;
    private long countDownInterval = 1000;
    private FinishDelegate finishDelegate;
    private TickDelegate tickDelegate;
    private CountDownTimer timer;

    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        this.tickDelegate = tickDelegate;
        return this;
    }

    /** 重新开始计时，之前的计时被取消 */
    public void start() {
        // Only one timer runs per object: a running one is cancelled before the new one starts.
        cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A delegate set while the timer runs is used from the next tick on, and a null
                // delegate skips the call.
                if (tickDelegate != null) tickDelegate.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (finishDelegate != null) finishDelegate.onFinish();
            }
        };
        timer.start();
    }

    public void cancel() {
        // timer is set to null so that later cancel calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface FinishDelegate {
        void onFinish();
    }

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }
}
