/*
 * Accepts files whose name contains "superuser" in any letter case, followed later by any
 * character and then "apk". For example, "Superuser.apk" and "MySuperUserTool.apk" both match.
 * RootDetector uses it when listing /system/app.
 */
package com.calletro.jsonrequest;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SuperuserApkFilter implements FileFilter {

    final RootDetector detector;

    SuperuserApkFilter(RootDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean accept(File pathname) {
        String fileName = pathname.getName();
        // The pattern is compiled again on every call to accept.
        Pattern pattern = Pattern.compile("^.*([sS][uU][pP][eE][rR][uU][sS][eE][rR].*?.apk).*$");
        Matcher regexMatcher = pattern.matcher(fileName);

        return regexMatcher.find();
    }
}
