// Stand-in for the UC crash SDK's version record.
package com.uc.crashsdk.export;

public class VersionInfo {
    public String mVersion;
    public String mBuildId;
}
