/*
 * Gives the log format version and the upload address. The address is the host chosen by
 * McRunTimeConfig.currentHost plus the upload path.
 */
package com.mc.analysis.core;

import com.mc.common.basics.config.McRunTimeConfig;

/**
 * Log format version and the collector's address for McRunTimeConfig.currentHost.
 */
public class AnalysisUrl {
    private static final String VERSION = "1.0";
    private static final String HOST_RELEASE = "https://log.example";
    private static final String HOST_BETA = "https://beta.log.example";
    // stubs/StubServer answers here
    private static final String HOST_LOCAL = "http://127.0.0.1:8090";
    private static final String PATH_UPLOAD = "/log";

    public static String getVersion() {
        return VERSION;
    }

    public static String getUploadUrl() {
        // currentHost is read on every call, so a change takes effect on the next upload. Any
        // value other than beta or local falls to the release host.
        switch (McRunTimeConfig.currentHost) {
            case McRunTimeConfig.HOST_BETA:
                return HOST_BETA + PATH_UPLOAD;
            case McRunTimeConfig.HOST_LOCAL:
                return HOST_LOCAL + PATH_UPLOAD;
            default:
                return HOST_RELEASE + PATH_UPLOAD;
        }
    }
}
