/*
 * Returns whatever SecDataComponentImpl.getInstance gives, typed as ISecurityDataComponent so
 * callers see only the interface.
 */
package cn.brivovia.aegissdk.securitydata.impl;

import cn.brivovia.aegissdk.security.SecDataComponentImpl;
import cn.brivovia.aegissdk.securitydata.inter.ISecurityDataComponent;

public final class SecurityDataComponentFactory {

    private SecurityDataComponentFactory() {
    }

    public static ISecurityDataComponent create() {
        return SecDataComponentImpl.getInstance();
    }
}
