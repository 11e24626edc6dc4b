/*
 * Helpers that find an installed package's APK file, take the MD5 of the running app's own APK,
 * and hand an APK file to the system installer. getLocalMD5 finds its file through
 * getSourceApkPath with an empty name.
 */
package com.support.zdd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class APPUtils {
    public static String getSourceApkPath(Context context, String packageName) {
        try {
            // An empty name selects the caller's own package; any lookup failure, such as an
            // unknown package, returns null.
            return context.getPackageManager().getApplicationInfo(packageName.isEmpty() ? context.getPackageName() : packageName, 0).sourceDir;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLocalMD5(Context context) {
        // A null path from the lookup makes the stream constructor throw, so the catch below
        // returns null.
        try (FileInputStream in = new FileInputStream(getSourceApkPath(context, ""))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            // %032x pads with leading zeros, which BigInteger would otherwise drop when the
            // digest's first byte is below 0x10.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }

    public static void installApk(Context context, String apkPath) {
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
