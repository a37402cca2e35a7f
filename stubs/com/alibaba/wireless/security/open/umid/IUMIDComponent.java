// Stand-in for the security guard SDK's device id (UMID) component.
package com.alibaba.wireless.security.open.umid;

import com.alibaba.wireless.security.open.SecException;

public interface IUMIDComponent {
    int initUMIDSync(int timeout) throws SecException;
    String getSecurityToken(int env) throws SecException;
}
