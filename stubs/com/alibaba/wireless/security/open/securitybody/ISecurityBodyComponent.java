// Stand-in for the security guard SDK's risk-data component.
package com.alibaba.wireless.security.open.securitybody;

import com.alibaba.wireless.security.open.SecException;

public interface ISecurityBodyComponent {
    boolean initSecurityBody(String appKey) throws SecException;
    String getSecurityBodyDataEx(String time, String appKey, String authCode, java.util.HashMap<String, String> extra, int flag, int env) throws SecException;
}
