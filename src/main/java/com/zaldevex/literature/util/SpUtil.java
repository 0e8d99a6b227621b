/*
 * Wraps the private SharedPreferences file "config" behind one eagerly created instance and
 * fetches the preferences from the application on each call. Writes use apply, which updates
 * memory at once and disk later. Objects pass through Java serialization and Base64 into a string
 * entry. Reading reverses this and falls back to the default when the key is missing or any step
 * fails.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's preferences ("config"). Objects are stored as Base64 of their Java serialization.
 */
public class SpUtil {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    /**
     * ReaderApplication.sInstance must be set before any call, or this throws
     * NullPointerException.
     */
    private SharedPreferences sp() {
        return ReaderApplication.sInstance.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
        if ("yuming".equals(key)) {
            // The server address changed: the URLs are rebuilt from it.
            UrlConstant.init();
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * The object must be serializable all the way down; otherwise writeObject throws, the trace is
     * printed and nothing is stored.
     */
    public void putObject(String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(object);
            out.close();
            // Base64.DEFAULT may insert line breaks; getObject decodes with the same flag, so they
            // are accepted.
            sp().edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, T def) {
        // The null default tells a missing key apart from a stored empty string.
        String s = sp().getString(key, null);
        if (s == null) {
            return def;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)));
            // The cast is unchecked: a stored object of another type comes back as is and fails
            // with ClassCastException only where the caller uses it as T.
            T t = (T) in.readObject();
            in.close();
            return t;
        } catch (Exception e) {
            // Corrupt text or a class that changed incompatibly since it was stored ends here with
            // def.
            e.printStackTrace();
            return def;
        }
    }
}
