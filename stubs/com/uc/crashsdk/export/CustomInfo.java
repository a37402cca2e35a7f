// Stand-in for the UC crash SDK's custom settings record.
package com.uc.crashsdk.export;

public class CustomInfo {
    public String mAppId;
    public boolean mEnableStatReport;
    public int mMaxCrashLogFilesCount = 30;
    public long mMaxUploadBytesPerDay;

    public CustomInfo(String appId) {
        mAppId = appId;
    }
}
