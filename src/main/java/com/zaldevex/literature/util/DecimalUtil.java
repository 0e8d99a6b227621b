package com.zaldevex.literature.util;

import java.math.BigDecimal;

public class DecimalUtil {

    /** d rounded half-up to two decimals. */
    public static double getTwoDouble(double d) {
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
