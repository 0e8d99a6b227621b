package com.zaldevex.literature.common;

/** App-wide state shared by the screens. */
public class AppBean {
    /** The ranking channel: 1, 2 or 3. */
    public static int RANDINGISWOMAN = 1;
    /** Free-reading countdown in milliseconds as text; "0" means none. */
    public static String freeTime = "0";
    public static long time = 0;
    /** Keys of the activity events (BaseAppActivity.getactivity). */
    public static String type_login = "login";
    public static String type_login_qq = "login_qq";
    public static String type_login_wechat = "login_wechat";
    public static String type_login_weibo = "login_weibo";
    public static String type_init = "init";
    public static String type_bookshelf = "bookshelf";
    public static String type_bestchoice = "bestchoice";
}
