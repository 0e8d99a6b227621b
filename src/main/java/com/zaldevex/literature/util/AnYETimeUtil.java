package com.zaldevex.literature.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AnYETimeUtil {

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String getTimeString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
