/*
 * Robolectric test that writes a target file into the storage root and builds a bsdiff patch from
 * the running app's code file to it. It then runs PatchApkTask with the current APK's MD5. Finally
 * it checks the success toast and that the started install intent points at a file holding the
 * target bytes.
 */
package com.support.zdd.patch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.support.zdd.utils.APPUtils;
import com.support.zdd.utils.PathConfigure;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatchApkTaskTest {
    @Test
    public void patchesInstalledApkAndInstallsIt() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String root = PathConfigure.getInstance().getRootPath();
        Files.write(Paths.get(root, "v2.apk"), "version 2".getBytes());
        // waitFor blocks until the patch file is written, before the task reads it.
        new ProcessBuilder("bsdiff", activity.getPackageCodePath(), root + "/v2.apk", root + "/apk.patch").start().waitFor();

        new PatchApkTask(activity, APPUtils.getLocalMD5(activity), true).execute().get();
        // Idling the main looper runs any results the task posted, so the toast exists before the
        // assertions.
        shadowOf(activity.getMainLooper()).idle();

        assertEquals("合成成功", ShadowToast.getTextOfLatestToast());
        assertEquals("version 2", new String(Files.readAllBytes(Paths.get(shadowOf(activity).getNextStartedActivity().getData().getPath()))));
    }
}
