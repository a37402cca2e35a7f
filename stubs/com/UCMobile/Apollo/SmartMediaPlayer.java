// Stand-in for the Apollo media player SDK's SmartMediaPlayer: the player behind AutoVideoView,
// with its own listener types; it plays through the platform player (see MediaPlayer).
package com.UCMobile.Apollo;

import android.content.Context;

public class SmartMediaPlayer extends MediaPlayer {
    public enum PlayerType { SYSTEM_PLAYER, R2_PLAYER }

    public interface OnPreparedListener {
        void onPrepared(SmartMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(SmartMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(SmartMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(SmartMediaPlayer mp, int what, int extra);
    }

    private PlayerType playerType = PlayerType.SYSTEM_PLAYER;

    public SmartMediaPlayer(Context context) {
        super(context);
    }

    public void setPlayerType(PlayerType type) {
        playerType = type;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }
}
