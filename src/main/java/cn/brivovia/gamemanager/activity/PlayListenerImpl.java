package cn.brivovia.gamemanager.activity;

import cn.brivovia.library.stat.log.StatLogger;

import com.ishunwan.player.playinterface.IPlayCallback;

/**
 * Play state of the cloud player, handed to the try-play page.
 */
final class PlayListenerImpl implements IPlayCallback.IPlayListener {
    final TryPlayActivity activity;

    PlayListenerImpl(TryPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * The player does not tell the granted play time here, so the page treats the start as
     * failed (a negative time) and leaves with its error message.
     */
    @Override
    public final void onPlayStart() {
        activity.onPlayStarted(-1L);
    }

    @Override
    public final void onPlayError(int code, String message) {
        activity.onPlayError(code, message);
    }

    @Override
    public final void onPlayStop(int reason) {
        StatLogger.debug("TryPlay# onPlayStop reason:" + reason);
    }
}
