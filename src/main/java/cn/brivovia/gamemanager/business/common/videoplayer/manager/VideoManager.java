package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.content.Context;

import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.u3wrap.core.UCCoreWrap;

/**
 * The video core (the player library that the web kernel downloads): fetched at start-up on a
 * usable network, and asked whether it is ready.
 */
public class VideoManager {

    public static final int STATUS_NOT_READY = 0;
    public static final int STATUS_READY = 1;

    public static void init(Context context) {
        if (isNetworkAvailable(context)) {
            download(context);
        }
    }

    public static void download(Context context) {
        UCCoreWrap.getInstance().apolloManager.init(context.getApplicationContext());
    }

    public static int getStatus(Context context) {
        return UCCoreWrap.getInstance().apolloManager.initialized ? STATUS_READY : STATUS_NOT_READY;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkStateManager.isNetworkAvailable(context);
    }
}
