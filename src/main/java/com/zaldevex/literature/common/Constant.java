package com.zaldevex.literature.common;

import android.content.Context;

import java.io.File;

/** The app's folders, set by init() from the application's cache folder. */
public class Constant {

    /** Root of the cached data (chapters, comic pages); "clear cache" deletes it. */
    public static String PATH_DATA;
    /** Chapter text files: PATH_TXT + bookId + "/" + chapter + ".txt". */
    public static String PATH_TXT;
    /** Temporary photos (avatar, feedback pictures). */
    public static String IMGCACHE;

    public static void init(Context context) {
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        PATH_DATA = root.getAbsolutePath() + File.separator + "data";
        PATH_TXT = PATH_DATA + File.separator + "book" + File.separator;
        IMGCACHE = root.getAbsolutePath() + File.separator + "img";
    }
}
