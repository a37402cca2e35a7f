package cn.brivovia.gamemanager.game.h5game.fragment;

import cn.brivovia.library.stat.log.StatLogger;

import com.selberix.voicesdk.shell.VoiceEngineShell;

/**
 * The voice channel's state changes while the H5 game centre is shown.
 */
final class VoiceEngineStateListener implements VoiceEngineShell.StateListener {
    final H5GameCenterFragment fragment;

    VoiceEngineStateListener(H5GameCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int state) {
        StatLogger.debug("voice channel state %d (page added %s)", state, fragment.isAdded());
    }
}
