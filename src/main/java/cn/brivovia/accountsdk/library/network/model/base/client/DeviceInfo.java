/*
 * Collects device, app and network facts into one bean that serializes as the client part of each
 * ApiRequest. SingletonHolder builds a single instance. Its constructor reads build properties,
 * SDK settings and device identifiers once. refresh re-reads the values that can change and
 * returns the same object: network type, device and subscriber ids, MAC, and Wi-Fi BSSID and SSID.
 */
package cn.brivovia.accountsdk.library.network.model.base.client;

import android.os.Build;

import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.core.SystemInfo;
import cn.brivovia.accountsdk.base.env.DebugSwitch;
import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.base.util.ApnUtil;
import cn.brivovia.accountsdk.base.util.WifiUtil;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

public final class DeviceInfo extends BaseRequest {
    @Expose
    @SerializedName("ve")
    private String version;
    @Expose
    @SerializedName("api")
    private int apiLevel;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("mf")
    private String manufacturer;
    @Expose
    @SerializedName("model")
    private String model;
    /**
     * appid is filled from GlobalConfig.getPartner, gid from getSdkId and utdid from getAppId, so
     * JSON keys and getter names do not line up.
     */
    @Expose
    @SerializedName("appid")
    private String appId;
    @Expose
    @SerializedName("imei")
    private String imei;
    @Expose
    @SerializedName("imsi")
    private String imsi;
    @Expose
    @SerializedName("pvn")
    private String protocolVersionName;
    @Expose
    @SerializedName("pve")
    private String protocolVersion;
    @Expose
    @SerializedName("net")
    private String network;
    @Expose
    @SerializedName("gid")
    private String gameId;
    @Expose
    @SerializedName("pkg")
    private String packageName;
    @Expose
    @SerializedName("sve")
    private String systemVersion;
    @Expose
    @SerializedName("utdid")
    private String utdid;
    @Expose
    @SerializedName("mac")
    private String mac;
    @Expose
    @SerializedName("bssid")
    private String bssid;
    @Expose
    @SerializedName("ssid")
    private String ssid;
    @Expose
    @SerializedName("osid")
    private String osId;
    @Expose
    @SerializedName("ch")
    private String channel;
    @Expose
    @SerializedName("inst")
    private long installTime;
    @Expose
    @SerializedName("csid")
    private String csid;

    /**
     * 单例
     */
    public static final class SingletonHolder {
        private static final DeviceInfo instance;

        private SingletonHolder() {
        }

        /**
         * The instance is created when SingletonHolder is first initialized, at the first
         * getInstance call. SystemInfo.appContext must be set by then, or getPackageName throws
         * NullPointerException.
         */
        public static DeviceInfo getInstance() {
            return instance;
        }

        static {
            instance = new DeviceInfo();
        }
    }

    /**
     * Runs once per process, so fields set only here, such as version, package, channel and
     * install time, keep their first values. bssid and ssid stay null until refresh runs.
     */
    private DeviceInfo() {
        //版本号
        this.version = DebugSwitch.getSdkVersion();
        //api
        this.apiLevel = Build.VERSION.SDK_INT;
        //系统厂商
        this.manufacturer = Build.MANUFACTURER;
        //系统model
        this.model = Build.MODEL;
        //系统版本
        this.systemVersion = Build.VERSION.RELEASE;
        //系统品牌
        this.brand = Build.BRAND;
        //应用id
        this.appId = GlobalConfig.getPartner();
        //imei
        this.imei = cn.brivovia.accountsdk.base.util.DeviceInfo.getDeviceId2();
        //imsi
        this.imsi = cn.brivovia.accountsdk.base.util.DeviceInfo.getSubscriberId2();
        //mac
        this.mac = cn.brivovia.accountsdk.base.util.DeviceInfo.getMacAddress();
        //utdid
        this.utdid = GlobalConfig.getAppId();
        //网络
        ApnUtil.NetworkType networkType = ApnUtil.getNetworkType();
        // A missing network type is sent as the literal UNKNOW, and refresh repeats the same
        // fallback.
        if (networkType == null) {
            this.network = "UNKNOW";
        } else {
            this.network = networkType.getName();
        }
        //应用包名
        this.packageName = SystemInfo.appContext.getPackageName();
        //版本名
        this.protocolVersionName = SystemInfo.getVersionName();
        //版本号
        this.protocolVersion = SystemInfo.getVersionCode();
        //游戏id
        this.gameId = GlobalConfig.getSdkId();
        //andriod id
        this.osId = cn.brivovia.accountsdk.base.util.DeviceInfo.getAndroidId();
        //csid
        this.csid = GlobalConfig.getUuid();
        //渠道
        this.channel = GlobalConfig.getChannel();
        //安装时间
        this.installTime = cn.brivovia.accountsdk.base.util.DeviceInfo.getFirstInstallTime();
    }

    /**
     * Overwrites the shared fields in place and returns this, not a copy. Any ApiRequest built
     * earlier holds the same object and sees the values of the latest refresh.
     */
    public final DeviceInfo refresh() {
        ApnUtil.NetworkType networkType = ApnUtil.getNetworkType();
        if (networkType == null) {
            this.network = "UNKNOW";
        } else {
            this.network = networkType.getName();
        }
        this.imei = cn.brivovia.accountsdk.base.util.DeviceInfo.getDeviceId2();
        this.imsi = cn.brivovia.accountsdk.base.util.DeviceInfo.getSubscriberId2();
        this.mac = cn.brivovia.accountsdk.base.util.DeviceInfo.getMacAddress();
        this.bssid = WifiUtil.getWifiBssid();
        this.ssid = WifiUtil.getWifiSsid();
        return this;
    }
}
