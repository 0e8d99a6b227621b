package com.zaldevex.literature.util;

import android.content.Context;

import com.zaldevex.literature.app.ReaderApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache of strings, one folder per cache name, with an optional lifetime per entry.
 * Each file holds "expiry-millis value" (expiry 0 = forever).
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /** The cache named name (e.g. a date). */
    public static ACache get(String name) {
        return new ACache(new File(ReaderApplication.sInstance.getCacheDir(), name));
    }

    public void put(String key, String value) {
        write(key, "0 " + value);
    }

    /** Stores value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        write(key, (System.currentTimeMillis() + saveTime * 1000L) + " " + value);
    }

    /** The stored value, or null if there is none or it has expired. */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            new DataInputStream(in).readFully(bytes);
            String s = new String(bytes, StandardCharsets.UTF_8);
            int space = s.indexOf(' ');
            long expiry = Long.parseLong(s.substring(0, space));
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return s.substring(space + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void write(String key, String content) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
