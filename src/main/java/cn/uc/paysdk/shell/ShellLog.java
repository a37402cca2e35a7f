/*
 * Forwards shell-side log calls to EventReporter under the fixed tag "sdk_shell", with the
 * caller's group first. Info and warn calls go out without the app key, while both error calls add
 * SdkGlobals.appKey. The statusCode overloads forward only the message; logErrorCode is the only
 * method that passes its code on.
 */
package cn.uc.paysdk.shell;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.report.EventReporter;

public class ShellLog {
    private static final String TAG = "sdk_shell";

    public static void logInfo(String group, String msg) {
        EventReporter.logInfo(group, TAG, msg);
    }

    public static void logInfo(String group, int statusCode, String msg) {
        EventReporter.logInfo(group, TAG, msg);
    }

    public static void logWarn(String group, String msg) {
        EventReporter.logWarn(group, TAG, msg);
    }
    
    public static void logWarn(String group, int statusCode, String msg) {
        EventReporter.logWarn(group, TAG, msg);
    }

    public static void logError(String group, String msg) {
        EventReporter.logError(group, TAG, msg, SdkGlobals.appKey);
    }
    
    public static void logErrorCode(String group, int stateCode, String msg) {
        EventReporter.logErrorCode(group, TAG, stateCode, msg, SdkGlobals.appKey);
    }
}
