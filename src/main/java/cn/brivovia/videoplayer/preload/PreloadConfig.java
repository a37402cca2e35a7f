/*
 * Singleton holding the network types on which preloading is allowed, read by
 * PreloadManager.isPreloadEnabled.
 */
package cn.brivovia.videoplayer.preload;

import android.text.TextUtils;

/**
 * SDK预加载可配信息
 */
public final class PreloadConfig {

    /**
     * 配置实例
     */
    private static PreloadConfig INSTANCE = new PreloadConfig();

    /**
     * 在此网络类型下允许预加载, 小写, 符号分号分隔, all表示全选, none表示全不选
     */
    String networkTypes = "wifi;4g";

    /**
     * 私有构造方法, 防止外部创建实例
     */
    private PreloadConfig() {
        // The result is the lowercase "wifi;4g", the same as the field's initial value.
        if (!TextUtils.isEmpty("wifi;4g")) {
            networkTypes = "wifi;4g".toLowerCase();
        }
    }


    /**
     * 获取config实例
     */
    public static PreloadConfig getInstance() {
        return INSTANCE;
    }

}
