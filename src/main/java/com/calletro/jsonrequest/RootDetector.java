/*
 * Treats the device as rooted if any of three checks passes: the build tags contain "test-keys",
 * /system/app holds a file whose name matches "superuser" and "apk", or running which for su
 * prints output. The checks short-circuit in that order, so the shell command runs only when the
 * first two find nothing.
 */
package com.calletro.jsonrequest;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;

public class RootDetector {

    private static String logTag = RootDetector.class.getName();

    public boolean isDeviceRooted() {
        return hasTestKeys() || hasSuperuserApk() || hasSuBinary();
    }

    private boolean hasTestKeys() {
        String tags = Build.TAGS;
        return (tags != null && tags.contains("test-keys"));
    }

    private boolean hasSuperuserApk() {
        try {
            File file = new File("/system/app/.");
            // listFiles returns null when the directory cannot be read. The resulting
            // NullPointerException is caught, and the check counts as not found.
            return file.listFiles(new SuperuserApkFilter(this)).length > 0;
        } catch (Exception e) {
        }

        return false;
    }

    private boolean hasSuBinary() {
        ShellCommandRunner runner = new ShellCommandRunner();
        ArrayList output = runner.runCommand(ShellCommandRunner.Command.check_su_binary);

        // The output is null when the command could not start, and empty when which printed
        // nothing.
        return (null != output && !output.isEmpty());
    }
}
