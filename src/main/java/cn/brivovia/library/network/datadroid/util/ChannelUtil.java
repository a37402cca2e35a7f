package cn.brivovia.library.network.datadroid.util;

import android.content.Context;

import cn.brivovia.library.util.ChannelHelper;

/**
 * The install's channel as the request layer sends it; see {@link ChannelHelper#getChannelId}.
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannelName(Context context) {
        return ChannelHelper.getChannelId(context);
    }
}
