/*
 * One Runnable reposts itself on the caller's Handler every second and lowers left after each
 * message. So arg1 runs 60, 59 … 1, and the what=2 message comes a second after the 1.
 */
package com.zaldevex.literature.util;

import android.os.Handler;

/**
 * 验证码 60 秒倒计时：每秒发送 what=1(arg1 为剩余秒数)，结束时发送 what=2。
 */
public class ScheduleUtil {
    private static final int SECONDS = 60;
    private Handler handler;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                handler.obtainMessage(1, left, 0).sendToTarget();
                left--;
                handler.postDelayed(this, 1000);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    };

    public void scheduleTime(Handler handler) {
        // Stopping first removes a pending tick from the old handler, so a restart never runs two
        // countdowns.
        stopScheduleTime();
        this.handler = handler;
        left = SECONDS;
        handler.post(tick);
    }

    public void stopScheduleTime() {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }
}
