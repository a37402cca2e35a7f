/*
 * Preparing state (index 1), entered from init, play, pause, complete or error on 16777220;
 * entering it sets the core's preparing state. 16777224 moves to prepared (2), 16777221 to error
 * (6), 16777237 to pause (4), and 16777222 or 16777251 back to init (0). Other ids are ignored.
 */
package cn.brivovia.videoplayer.state;

import android.util.Log;

import cn.brivovia.videoplayer.core.MediaPlayerCore;

/**
 * 视频准备中状态
 */
public class PreparingState implements State {


    private static final String TAG = PreparingState.class.getSimpleName();

    private MediaPlayerCore core;

    private StateContext stateContext;

    public PreparingState(MediaPlayerCore core, StateContext stateContext) {
        this.core = core;
        this.stateContext = stateContext;
    }

    @Override
    public final void enter(int msgId) {
        Log.i(TAG, "entry");
        core.setPrepareingState();
    }

    @Override
    public final void doAction(int msgId) {
        Log.i(TAG, "doAction msgId = " + msgId);
        switch (msgId) {
            case 16777221:
                stateContext.changeState(6, 16777221);
                break;
            case 16777222:
                stateContext.changeState(0, 16777222);
                break;
            case 16777224:
                stateContext.changeState(2, 16777224);
                break;
            // 16777237 goes straight to pause and skips prepared.
            case 16777237:
                stateContext.changeState(4, 16777237);
                break;
            case 16777251:
                stateContext.changeState(0, 16777251);
                break;
            default:
                break;
        }
    }
}
