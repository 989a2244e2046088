/*
 * Builds the offline map cache path under external storage, creating amapsdk and then
 * amapsdk/offlineMap if they are missing, and returns it with a trailing slash.
 */
package com.garmeto.distribution.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OffLineMapUtils {
    /*** 获得离线地图缓存的路径 * */
    public static String getSdCacheDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sd = Environment.getExternalStorageDirectory();
            File amapsdk = new File(sd, "amapsdk");
            // mkdir creates only one level, so the parent folder is made before the child.
            if (!amapsdk.exists()) amapsdk.mkdir();
            File offLineMap = new File(amapsdk, "offlineMap");
            if (!offLineMap.exists()) offLineMap.mkdir();
            return offLineMap.toString() + "/";
        }
        // When external storage is not mounted, nothing is created and the result is an empty
        // string.
        return "";
    }
}
