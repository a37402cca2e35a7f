// Stand-in for the install-guard SDK's install record.
package com.common.had.vo;

public class InstallInfo {
    public String id;
    public String packageName;
    public String appId;
    public String appName;
    public Identity localIdentity;

    @Override
    public String toString() {
        return "InstallInfo[" + id + ", " + packageName + "]";
    }
}
