/*
 * Maps an environment name, ignoring case, to a URL scheme plus host prefix; callers append the
 * rest of the host.
 */
package com.calletro.app.util;

public class EnvironmentUrl {

    public static String getBaseUrl(String environment) {
        String baseUrl = "";

        if (environment.toUpperCase().equals("DEV")) {
            baseUrl = "http://dev-";
        } else if (environment.toUpperCase().equals("TEST")) {
            baseUrl = "http://test-";
        } else if (environment.toUpperCase().equals("QA")) {
            baseUrl = "http://qa-";
        } else if (environment.toUpperCase().equals("T-PROD")) {
            baseUrl = "https://t-";
        } else {
            // Any unlisted name, such as "PROD", gets plain https with no host prefix.
            baseUrl = "https://";
        }

        return baseUrl;
    }
}
