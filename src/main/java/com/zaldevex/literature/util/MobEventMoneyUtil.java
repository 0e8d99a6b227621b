/*
 * Reports a recharge to Umeng as the computed event "count_recharge_money", passing money both as
 * a string attribute and as the event's numeric value.
 */
package com.zaldevex.literature.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值金额统计（友盟计算事件）。
 */
public class MobEventMoneyUtil {

    public static void MobMoney(Context context, int money) {
        Map<String, String> map = new HashMap<>();
        map.put("money", String.valueOf(money));
        MobclickAgent.onEventValue(context, "count_recharge_money", map, money);
    }
}
