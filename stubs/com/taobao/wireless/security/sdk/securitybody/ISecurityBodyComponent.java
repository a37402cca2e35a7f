// Stand-in for the security guard SDK's risk-data ("security body") component.
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    boolean initSecurityBody(String appKey);
    void setSecurityBodyServer(int serverType);
    String getSecurityBodyDataEx(String nameSpace, String version, int flag);
}
