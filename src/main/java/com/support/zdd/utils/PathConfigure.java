/*
 * Enum singleton that gives the shared external storage directory as the root path.
 */
package com.support.zdd.utils;

import android.os.Environment;

public enum PathConfigure {
    INSTANCE;

    public static PathConfigure getInstance() {
        return INSTANCE;
    }

    public String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
