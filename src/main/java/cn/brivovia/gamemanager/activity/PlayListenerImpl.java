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
     * The service tells the granted play time in seconds; a negative time counts as a failed
     * start, and the page leaves with its error message.
     */
    @Override
    public final void onPlayStart(long seconds) {
        activity.onPlayStarted(seconds);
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
