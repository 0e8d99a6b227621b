package com.zaldevex.literature.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /** A duration in seconds as text: "N分钟", or "H小时N分钟" from one hour on. */
    public static String getRemindStr(String seconds) {
        long minutes = TextUtils.isEmpty(seconds) ? 0 : Long.parseLong(seconds.trim()) / 60;
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    /** A server time (Unix seconds) as a local date "yyyy-MM-dd". */
    public static String serverToClientTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds.trim()) * 1000));
    }
}
