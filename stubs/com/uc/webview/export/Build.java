// Stand-in for the UC web view SDK's Build: the version of this stand-in (the system web view core).
package com.uc.webview.export;

public class Build {
    public static final String TIME = "system";
    public static final String CORE_TIME = TIME;
    public static final String CORE_VERSION = android.os.Build.VERSION.RELEASE == null ? "system" : "system-" + android.os.Build.VERSION.RELEASE;

    public static class Version {
        public static final String NAME = android.os.Build.VERSION.RELEASE == null ? "system" : "system-" + android.os.Build.VERSION.RELEASE;
    }
}
