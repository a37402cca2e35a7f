// Stand-in for the voice-chat SDK's engine shell that the H5 game centre starts (the voice engine
// is not rebuilt here): init answers failure (no engine on this host); the channel's state
// (closed, open, paused) is kept and each change told to the state listener.
package com.selberix.voicesdk.shell;

import android.content.Context;

public class VoiceEngineShell {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_PAUSED = 2;

    public interface InitListener {
        void onInitResult(boolean success, String message);
    }

    public interface StateListener {
        void onStateChanged(int state);
    }

    private static final VoiceEngineShell INSTANCE = new VoiceEngineShell();
    private StateListener stateListener;
    private int state = STATE_CLOSED;

    public static VoiceEngineShell getInstance() {
        return INSTANCE;
    }

    public synchronized void initEngine(Context context, InitListener initListener, StateListener stateListener) {
        this.stateListener = stateListener;
        if (initListener != null) {
            initListener.onInitResult(false, "no voice engine");
        }
    }

    public int getState() {
        return state;
    }

    public void resumeChannel() {
        if (state == STATE_PAUSED) {
            setState(STATE_OPEN);
        }
    }

    public void pauseChannel() {
        if (state == STATE_OPEN) {
            setState(STATE_PAUSED);
        }
    }

    public void closeChannel() {
        setState(STATE_CLOSED);
        stateListener = null;
    }

    private synchronized void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (stateListener != null) {
                stateListener.onStateChanged(newState);
            }
        }
    }
}
