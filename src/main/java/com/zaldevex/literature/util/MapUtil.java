package com.zaldevex.literature.util;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.interfaceView.ParameterCallBack;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Signed requests: getSortMap gives the common parameters (sorted) and hands the caller the URL
 * template "url" + common parameters + "&token=%s", whose %s takes the signature made by
 * getValueKeyStringMd5.
 */
public class MapUtil {

    private static final List<String> BASE_KEYS = Arrays.asList("version", "time", "device_id", "device_type",
            "channel_source", "channel");

    public static <K, V> SortedMap<K, V> getSortMap(ParameterCallBack callBack, String url) {
        return getSortMapTime(callBack, url, System.currentTimeMillis() + "");
    }

    @SuppressWarnings("unchecked")
    public static <K, V> SortedMap<K, V> getSortMapTime(ParameterCallBack callBack, String url, String time) {
        String[] base = {"version", orEmpty(ReaderApplication.version), "time", time,
                "device_id", orEmpty(ReaderApplication.szImei), "device_type", "android",
                "channel_source", orEmpty(ChannelUtil.getChannel(ReaderApplication.sInstance)),
                "channel", SpUtil.getInstance().getString("ISWOMAN", "")};
        TreeMap map = new TreeMap();
        StringBuilder sb = new StringBuilder(url);
        for (int i = 0; i < base.length; i += 2) {
            map.put(base[i], base[i + 1]);
            sb.append(base[i]).append('=').append(base[i + 1].replace("%", "")).append('&');
        }
        callBack.commonUrlParameter(sb.append("token=%s").toString());
        return map;
    }

    @SuppressWarnings("unchecked")
    public static void putKeyValue(Map map, String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
    }

    /** The signature: MD5 of path + "?" + the sorted "k=v" pairs joined by "&" + key. */
    public static String getValueKeyStringMd5(Map<?, ?> map, String key, String path) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : new TreeMap<Object, Object>(map).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return MD5.md5(path + "?" + sb + key);
    }

    /** A signed GET URL: url's template with the signature of the pairs, then the pairs as its query. */
    public static String signedUrl(String url, String key, String path, String... keyValues) {
        final String[] template = {""};
        Map<String, String> map = getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String u) {
                template[0] = u;
            }
        }, url);
        putKeyValue(map, keyValues);
        StringBuilder query = new StringBuilder(String.format(template[0], getValueKeyStringMd5(map, key, path)));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            query.append('&').append(Uri.encode(keyValues[i])).append('=').append(Uri.encode(keyValues[i + 1]));
        }
        return query.toString();
    }

    /** The caller's own parameters: the map without the common ones (which are in the URL). */
    public static Map<String, String> removeBaseKey(Map<?, ?> map) {
        Map<String, String> params = new TreeMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (!BASE_KEYS.contains(String.valueOf(e.getKey()))) {
                params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return params;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
