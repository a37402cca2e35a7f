/*
 * Holds a context and an HttpServer reference, plus the short parameter keys for game id, action
 * and channel.
 */
package cn.brivovia.gamemanager.pullup;

import android.content.Context;

public final class PullUpConfig {
    public HttpServer server;
    private Context context;
    public PullUpConfig(Context context) {
        this.context = context;
    }


    public static String GAME_ID_KEY = "gi";

    public static String ACTION_KEY = "ac";

    public static String CHANNEL_KEY = "ch";
}
