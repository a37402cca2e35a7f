// Stand-in for the cloud-game player SDK's callbacks (the player is not rebuilt here; see SWPlayer).
package com.ishunwan.player.playinterface;

public interface IPlayCallback {
    interface IPlayListener {
        /** The play has started; seconds is the play time the service granted. */
        void onPlayStart(long seconds);

        void onPlayError(int code, String message);

        void onPlayStop(int reason);
    }

    interface IPlayPropertyChangedListener {
        void onPlayLevelChanged(int level);
    }

    interface IPlayRealTimeListener {
        void onUpdateAVDetail(int frameCount, int frameSize, int audioCount, int audioSize);

        void onUpdateNetworkDelay(int delay);
    }
}
