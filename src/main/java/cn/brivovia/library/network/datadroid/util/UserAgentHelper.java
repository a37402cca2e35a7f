package cn.brivovia.library.network.datadroid.util;

import android.content.Context;

import cn.brivovia.library.network.datadroid.connection.UserAgent;

/**
 * The User-Agent the app's requests carry; see {@link UserAgent#getUserAgent(Context)}.
 */
public final class UserAgentHelper {

    private UserAgentHelper() {
    }

    public static String getUserAgent(Context context) {
        return UserAgent.getUserAgent(context);
    }
}
