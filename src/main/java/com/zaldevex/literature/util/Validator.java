package com.zaldevex.literature.util;

import org.json.JSONObject;

import java.util.regex.Pattern;

/** Input checks, and the message of a server reply. */
public class Validator {

    /** 5 to 15 letters or digits. */
    public static boolean isPassword(String s) {
        return s != null && Pattern.matches("^[A-Za-z0-9]{5,15}$", s);
    }

    public static boolean isQqNumber(String s) {
        return s != null && Pattern.matches("^[1-9][0-9]{4,10}$", s.trim());
    }

    public static boolean isEmail(String s) {
        return s != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s.trim());
    }

    /** The reply's "msg", or "" when it has none. */
    public static String getMsg(JSONObject json) {
        return json.optString("msg", "");
    }
}
