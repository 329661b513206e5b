package com.calletro.jsonrequest;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SuperuserApkFilter implements FileFilter {

    final RootDetector _detector;

    SuperuserApkFilter(RootDetector detector) {
        _detector = detector;
    }

    @Override
    public boolean accept(File pathname) {
        String path = pathname.getName();
        Pattern pattern = Pattern.compile("^.*([sS][uU][pP][eE][rR][uU][sS][eE][rR].*?.apk).*$");
        Matcher regexMatcher = pattern.matcher(path);

        return regexMatcher.find();
    }
}
