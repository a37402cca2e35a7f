/*
 * Shared string constants naming stat sources and action keys for install statistics.
 */
package cn.brivovia.install.stat;

public interface InstallStatKeys {
    String SOURCE_TZL = "tzl";
    String SOURCE_H5 = "from_h5";
    String SOURCE_ZMTX = "zmtx";

    String TIP_RESULT = "qd_result_tip";
    String GIFT_ACTION = "get_gift";
}
