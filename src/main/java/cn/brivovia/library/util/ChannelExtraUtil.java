/*
 * Reads single named values out of the channel extras stored in an APK. The two fixed-key helpers
 * pass their key to getChannelValue, which hands the lookup to ChannelZipUtil.
 */
package cn.brivovia.library.util;

/**
 * 用于获取渠道号apk文件中的扩展字段
 *
 */
public final class ChannelExtraUtil {

    private static class ChannelKeys {

        // c 为渠道ID所对应的key
        final static String KEY_CHANNEL_CODE = "c";

        // 拉客唤醒开关所对应的key
        final static String KEY_PULLUP = "pullup";

    }

    /**
     * 获取自定义字段的值
     */
    public static String getChannelValue(String apkPath, String key) {
        // The result is null when the extras cannot be read or do not contain the key.
        return ChannelZipUtil.readZipCommentValue(apkPath, key);
    }

    /**
     * 获取拉客唤醒开关状态
     * 对应参数pullup
     */
    public static String getPullUpValue(String apkPath) {
        return getChannelValue(apkPath, ChannelKeys.KEY_PULLUP);
    }

    /**
     * 获取渠道号 对应参数c
     */
    public static String getChannelCodeValue(String apkPath) {
        return getChannelValue(apkPath, ChannelKeys.KEY_CHANNEL_CODE);
    }

}
