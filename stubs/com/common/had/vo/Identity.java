// Stand-in for the install-guard SDK's package identity record.
package com.common.had.vo;

public class Identity {
    public String apkSize;
    public String md5;
}
