/*
 * Builds a new APK in the background by applying a patch file to the installed APK through a
 * native library, then installs it. onPreExecute shows a non-cancelable spinner. doInBackground
 * checks the installed APK path and its MD5, patches, and returns a status code. onPostExecute
 * closes the spinner and turns that code into a toast, installing only on success.
 */
package com.support.zdd.patch;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.support.zdd.utils.APPUtils;
import com.support.zdd.utils.PathConfigure;
import com.support.zdd.utils.ToastUtils;

import java.io.File;

public class PatchApkTask extends AsyncTask<String, Void, Integer> {
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private String mAppMD5;
    private String mNewApkPath;
    private String mPatchPath;

    static {
        // Runs once at class initialization, so the native PatchUtils.patch can resolve before any
        // task executes.
        System.loadLibrary("ApkPatchLibrary");
    }

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param appMD5      当前本地APK的 MD5
     */
    public PatchApkTask(Context context, String appMD5, boolean permission) {
        mContext = context;
        mAppMD5 = appMD5;
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("正在合成,请稍后...");
        mProgressDialog.setCancelable(false);
        // The patch is read from apk.patch and written to newApk.apk, both under the same root,
        // and onPostExecute installs that output.
        mNewApkPath = PathConfigure.getInstance().getRootPath() + File.separator + "newApk.apk";
        mPatchPath = PathConfigure.getInstance().getRootPath() + File.separator + "apk.patch";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog.show();
    }

    @Override
    protected Integer doInBackground(String... params) {
        String oldApkSource = APPUtils.getSourceApkPath(mContext, "");
        String localMD5 = APPUtils.getLocalMD5(mContext);
        // TextUtils.isEmpty also catches null, so localMD5 is non-null at the equals call below.
        if (TextUtils.isEmpty(oldApkSource) || TextUtils.isEmpty(localMD5)) {
            return -2;

        }
        // A null mAppMD5 also gives -1, since equals(null) is false.
        if (!localMD5.equals(mAppMD5)) {
            return -1;
        }
        int patch = PatchUtils.patch(oldApkSource, mNewApkPath, mPatchPath);
        // Native 0 maps to 1; any other native value becomes -3.
        if (patch == 0) {
            return 1;
        }
        return -3;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        switch (result) {
            case 1:// 合成成功
                ToastUtils.showShort(mContext, R.string.toast_patch_success);
                APPUtils.installApk(mContext, mNewApkPath);
                break;
            case -1:// MD5验证失败
                ToastUtils.showShort(mContext, R.string.toast_patch_fail_local);
                break;
            case -2:// 原APK丢失
                ToastUtils.showShort(mContext, R.string.toast_patch_fail_source);
                break;
            case -3:
                ToastUtils.showShort(mContext, R.string.toast_patch_fail_result);
                break;
            // Never reached with the four codes doInBackground returns.
            default:
                ToastUtils.showShort(mContext, R.string.toast_error_unknown);
                break;
        }
    }
}
