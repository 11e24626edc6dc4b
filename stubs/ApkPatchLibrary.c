/* Stand-in for the native ApkPatchLibrary: runs Debian's bspatch. */
#include <jni.h>
#include <spawn.h>
#include <sys/wait.h>

extern char **environ;

#define UTF(s) (char *) (*env)->GetStringUTFChars(env, s, 0)

jint Java_com_support_zdd_patch_PatchUtils_patch(JNIEnv *env, jclass cls, jstring oldApk, jstring newApk, jstring patch) {
    char *argv[] = {"bspatch", UTF(oldApk), UTF(newApk), UTF(patch), 0};
    pid_t pid;
    int status = -1;
    if (!posix_spawnp(&pid, *argv, 0, 0, argv, environ)) waitpid(pid, &status, 0);
    return status;
}
