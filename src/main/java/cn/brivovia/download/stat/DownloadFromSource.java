/*
 * Fixed string tags naming where a download was started. Each constant is a distinct value;
 * UPGRADE and UPGRADE_MULTI share the same description but have different tags, and CNXH_ALL_ZQ is
 * the only one with a hyphen.
 */
package cn.brivovia.download.stat;

/**
 * 下载来源
 */
public interface DownloadFromSource {

    public static final String FROM_H5 = "from_h5";

    /**
     * 详情页下载按钮
     */
    public static final String XQY_PULL_UP = "xqy_pull_up";
    /**
     * 管理框快捷打开
     */
    public static final String GGKJDHK = "ggkjdhk";
    /**
     * 首页推荐MultiItem
     */
    public static final String SY_TCGG = "sy_tcgg";
    /**
     * Wifi下载
     */
    public static final String WIFI_AUTO = "wifi_auto";
    /**
     * 升级框“升级”下载
     */
    public static final String UPGRADE = "upgrade";
    /**
     * 升级框"升级拉起下载"
     */
    public static final String PULLUP_UPGRADE = "pullup_upgrade";
    /**
     * 升级框“升级”下载
     */
    public static final String UPGRADE_MULTI = "upgrade_multi";
    /**
     * "未领取/礼包"
     */
    public static final String GET_GIFT = "get_gift";
    /**
     * 下载来源：爱赚果首页的限免悬浮窗
     */
    public static final String AZCG_CNXHMB = "azcg_cnxhmb";
    /**
     * 下载来源：爱赚果的全部赚钱
     */
    public static final String CNXH_ALL_ZQ = "cnxh_all-zq";
    /**
     * 首页搜索和列表下载按钮
     */
    public static final String SSLX = "sslx";

    public static final String WDYXWJJ = "wdyxwjj";

}
