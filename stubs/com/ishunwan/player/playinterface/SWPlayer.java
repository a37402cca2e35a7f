// Stand-in for the cloud-game player SDK's player. There is no cloud-game service on this host:
// startPlay answers onPlayError(ERROR_NO_SERVICE, ...); the play level is kept and reported to
// the property listener; getFragment is an empty screen the stream would be drawn on.
package com.ishunwan.player.playinterface;

import android.app.Activity;
import android.app.Fragment;

import java.util.Map;

public class SWPlayer {
    public static final int ERROR_NO_SERVICE = -1;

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
        playing = false;
        if (playListener != null) {
            playListener.onPlayError(ERROR_NO_SERVICE, "no cloud-game service on this host");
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
