package cn.brivovia.library.util;

import cn.brivovia.library.status.GlobalContext;

/**
 * The install's channel id; see {@link ChannelHelper#getChannelId}.
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannel() {
        return ChannelHelper.getChannelId(GlobalContext.getInstance().getApplication());
    }
}
