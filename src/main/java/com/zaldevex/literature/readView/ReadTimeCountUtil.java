/*
 * Wraps Android's CountDownTimer so that one TimeProcess listener gets each tick's remaining
 * milliseconds and the final finish call. While no listener is set, ticks and the finish are
 * dropped without error.
 */
package com.zaldevex.literature.readView;

import android.os.CountDownTimer;

/**
 * 听书定时关闭的倒计时：每次 tick 回调剩余毫秒，结束时回调 finishProgress。
 */
public class ReadTimeCountUtil extends CountDownTimer {
    private TimeProcess timeProcess;

    public ReadTimeCountUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * The listener can be set or replaced before or after start(). Passing null only silences the
     * callbacks; the timer keeps running.
     */
    public void setnextText(TimeProcess timeProcess) {
        this.timeProcess = timeProcess;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timeProcess != null) timeProcess.timeProgress(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        if (timeProcess != null) timeProcess.finishProgress();
    }

    public interface TimeProcess {
        void timeProgress(long mss);

        void finishProgress();
    }
}
