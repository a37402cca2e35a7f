// Stand-in for the Umeng share SDK's platform keys (kept as given).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps each platform's keys as given; setWeixin and setQQZone file one pair under two platforms.
 */
public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized void setWeixin(String appId, String secret) {
        KEYS.put(SHARE_MEDIA.WEIXIN, new String[]{appId, secret});
        KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{appId, secret});
    }

    public static synchronized void setSinaWeibo(String appKey, String secret, String redirectUrl) {
        KEYS.put(SHARE_MEDIA.SINA, new String[]{appKey, secret, redirectUrl});
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        KEYS.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
        KEYS.put(SHARE_MEDIA.QZONE, new String[]{appId, appKey});
    }

    public static synchronized String[] getKeys(SHARE_MEDIA media) {
        return KEYS.get(media);
    }
}
