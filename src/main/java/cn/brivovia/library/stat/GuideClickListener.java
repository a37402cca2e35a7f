package cn.brivovia.library.stat;

import android.os.Bundle;

/**
 * Where the user came from when an action starts without a source of its own: the scene of the
 * last statistic sent with a scene id (see {@link StatHelper#sendStatInfo(StatInfo)}).
 */
public final class GuideClickListener {

    private static final GuideClickListener INSTANCE = new GuideClickListener();

    private GuideClickListener() {
    }

    public static GuideClickListener getInstance() {
        return INSTANCE;
    }

    /**
     * The current scene; "" before any scene was recorded.
     */
    public String getDefaultFrom() {
        return StatHelper.getInstance().getCurrentScene();
    }

    /**
     * The stat info of the current scene as a bundle ("from"); a new bundle each call.
     */
    public Bundle getStatInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("from", getDefaultFrom());
        return bundle;
    }
}
