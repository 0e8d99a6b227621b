/*
 * A CountDownTimer that writes the time left into a TextView on each tick. The mode picks where
 * that time comes from and how it is worded. In "jingxuan1" the timer's own remaining time is
 * ignored in favour of the time to the next local midnight. At the end "shujia" hides the view and
 * other modes show zero.
 */
package com.zaldevex.literature.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 把倒计时剩余时间写进 TextView。
 * mode: "shujia" 书架限免剩余时间；"jingxuan1" 精选限免，距今天结束的时间；"jingxuan2" 精选限免剩余时间。
 */
public class TextViewTimeCountUtil extends CountDownTimer {
    private TextView textView;
    private String mode;

    public TextViewTimeCountUtil(long millisInFuture, long countDownInterval, TextView textView, String mode) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.mode = mode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if ("jingxuan1".equals(mode)) {
            // Midnight is built as tomorrow's date at 00:00:00.000 in the default zone; at
            // 22:30:15 that leaves 01:29:45.
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, 1);
            end.set(Calendar.HOUR_OF_DAY, 0);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            end.set(Calendar.MILLISECOND, 0);
            millisUntilFinished = end.getTimeInMillis() - System.currentTimeMillis();
        }
        textView.setText(format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        if ("shujia".equals(mode)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(format(0));
        }
    }

    private String format(long millis) {
        long s = millis / 1000;
        // Example: 90061000 ms is 90061 s, so 1 day, 1 hour, 1 minute and 1 second. That shows "1天
        // 01:01:01", or "限免剩余1天01:01:01" in shujia.
        long day = s / 86400, hour = s % 86400 / 3600, min = s % 3600 / 60, sec = s % 60;
        String time = String.format("%02d:%02d:%02d", hour, min, sec);
        if ("shujia".equals(mode)) {
            return "限免剩余" + (day > 0 ? day + "天" : "") + time;
        }
        return (day > 0 ? day + "天 " : "") + time;
    }
}
