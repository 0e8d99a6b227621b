package com.zaldevex.literature.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The distribution channel: the debug "qudao" setting if set, else the one cached in
 * "channel_source", else the name of the APK's META-INF/channel_&lt;name&gt; entry (then cached).
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        String channel = SpUtil.getInstance().getString("qudao", "");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = SpUtil.getInstance().getString("channel_source", "");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        try {
            ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir);
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.startsWith("META-INF/channel_")) {
                    channel = name.substring("META-INF/channel_".length());
                    break;
                }
            }
            zip.close();
        } catch (Exception e) {
            // No APK to read (or not readable): no channel.
        }
        if (!TextUtils.isEmpty(channel)) {
            SpUtil.getInstance().putString("channel_source", channel);
        }
        return channel;
    }
}
