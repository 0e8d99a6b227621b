/*
 * The first message comes one minute after scheduleTime. The Runnable then reposts itself every
 * minute until stopScheduleTime removes it from the handler.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.os.Handler;

/**
 * 每隔一分钟向 handler 发送一次 what=2 的消息（阅读时长记录）。
 */
public class ScheduleUtilOneMin {
    public static final int WHAT_ONE_MIN = 2;
    private Handler handler;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(WHAT_ONE_MIN);
            handler.postDelayed(this, 60 * 1000);
        }
    };

    public void scheduleTime(Context context, Handler handler) {
        // Cancels a pending tick on the previous handler, so a second call does not double the
        // message rate.
        stopScheduleTime();
        this.handler = handler;
        handler.postDelayed(tick, 60 * 1000);
    }

    public void stopScheduleTime() {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }
}
