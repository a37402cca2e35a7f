/*
 * Receives the voice engine's start result and writes the success flag and message to the debug
 * log. It keeps a reference to the H5 game centre fragment it was created for.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import cn.brivovia.library.stat.log.StatLogger;

import com.selberix.voicesdk.shell.VoiceEngineShell;

/**
 * The voice engine's start result for the H5 game centre, logged.
 */
final class VoiceEngineInitListener implements VoiceEngineShell.InitListener {
    final H5GameCenterFragment fragment;

    VoiceEngineInitListener(H5GameCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInitResult(boolean success, String message) {
        StatLogger.debug("voice engine init %s: %s", success, message);
    }
}
