/*
 * Compares Environment's state string with MEDIA_MOUNTED; read-only storage therefore counts as
 * not available.
 */
package com.zaldevex.literature.util;

import android.os.Environment;

public class StorageUtils {

    /** Whether external storage is mounted. */
    public static boolean externalMemoryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
