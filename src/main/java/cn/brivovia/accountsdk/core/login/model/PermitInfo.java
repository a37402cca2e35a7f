/*
 * Holds a single int "permitType" read from JSON.
 */
package cn.brivovia.accountsdk.core.login.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class PermitInfo {

    /**
     * This stays 0 unless a value is bound.
     */
    @Expose
    @SerializedName("permitType")
    public int permitType;
}
