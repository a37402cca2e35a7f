// Stand-in for the cloud-game player SDK's player (the streaming service is not rebuilt here):
// getFragment is the empty screen the stream would be drawn on; startPlay reports onPlayStart with
// the play id the caller hands it (the trial way's value): the service would report the trial's
// remaining seconds, and no streaming service here gives them. stopPlay reports onPlayStop; the play
// level is kept and reported to the property listener. No stream, so no real-time figures are reported.
package com.ishunwan.player.playinterface;

import android.app.Activity;
import android.app.Fragment;

import java.util.Map;

public class SWPlayer {
    private final Fragment fragment = new Fragment();
    private IPlayCallback.IPlayListener playListener;
    private IPlayCallback.IPlayPropertyChangedListener propertyListener;
    private IPlayCallback.IPlayRealTimeListener realTimeListener;
    private int playLevel = 2;
    private boolean playing;

    public void setPlayListener(IPlayCallback.IPlayListener l) { playListener = l; }
    public void setPlayPropertyChangedListener(IPlayCallback.IPlayPropertyChangedListener l) { propertyListener = l; }
    public void setPlayRealTimeListener(IPlayCallback.IPlayRealTimeListener l) { realTimeListener = l; }
    public Fragment getFragment() { return fragment; }
    public int getPlayLevel() { return playLevel; }
    public int getCurrentPlayLevel() { return playLevel; }

    public void startPlay(Activity activity, long playId, String pullUpActivity, String data, Map<String, String> extras) {
        playing = true;
        if (playListener != null) {
            playListener.onPlayStart(playId);
        }
    }

    public void changePlayLevel(int level) {
        playLevel = level;
        if (propertyListener != null) {
            propertyListener.onPlayLevelChanged(level);
        }
    }

    public void stopPlay() {
        boolean was = playing;
        playing = false;
        if (was && playListener != null) {
            playListener.onPlayStop(0);
        }
    }
}
