/*
 * Exposes a native method that builds a new APK from an old APK and a patch.
 */
package com.support.zdd.patch;

public class PatchUtils {
    /**
     * 差分包操作方法
     *
     * @param oldApk   待升级的APK路径
     * @param newApk   新的APK路径
     * @param patch    差分包路径
     * @return 0 标识 成功 其他标识错误状态
     */
    public static native int patch(String oldApk, String newApk, String patch);
}
