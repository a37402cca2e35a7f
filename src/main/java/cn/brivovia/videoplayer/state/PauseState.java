/*
 * Pause state (index 4): entering it sets the core's pause state, and doAction either changes
 * state by index or updates the core while staying paused. Ids 16777218, 16777223, 16777236,
 * 16777248, 16777250 and 16777252 go to play (3), and 16777217 and 16777251 go to init (0).
 * 16777220 goes to preparing (1) and 16777233 to error (6).
 */
package cn.brivovia.videoplayer.state;

import android.util.Log;

import cn.brivovia.videoplayer.core.MediaPlayerCore;

/**
 * 暂停状态
 */
public class PauseState implements State {

    private static final String TAG = PauseState.class.getSimpleName();

    private MediaPlayerCore core;

    private StateContext stateContext;

    public PauseState(MediaPlayerCore core, StateContext stateContext) {
        this.core = core;
        this.stateContext = stateContext;
    }

    @Override
    public final void enter(int msgId) {
        Log.i(TAG, "entry");
        core.setPauseState();
    }

    @Override
    public final void doAction(int msgId) {
        Log.i(TAG, "doAction msgId = " + msgId);

        switch (msgId) {
            case 16777217:
                stateContext.changeState(0, 16777217);
                break;
            case 16777218:
                stateContext.changeState(3, 16777218);
                break;
            case 16777220:
                stateContext.changeState(1, 16777220);
                break;
            case 16777223:
                stateContext.changeState(3, 16777223);
                break;
            // Seeking while paused updates the core without changing state.
            case 16777232:
                core.setProgressSeekPauseState();
                break;
            case 16777233:
                stateContext.changeState(6, 16777233);
                break;
            case 16777236:
                stateContext.changeState(3, 16777236);
                break;
            // Re-enters pause, rerunning enter and setPauseState, only when the index reads 4.
            // changeState sets that index whenever it installs this state.
            case 16777240:
                core.setBufferingState();
                break;
            case 16777241:
                if (stateContext.getCurrentState() == 4) {
                    stateContext.changeState(4, 16777241);
                }
                break;
            case 16777248:
                stateContext.changeState(3, 16777248);
                break;
            // With 16777250, PlayState.enter calls setDanmakuContinueStatus instead of
            // setPlayState.
            case 16777250:
                stateContext.changeState(3, 16777250);
                break;
            case 16777251:
                stateContext.changeState(0, 16777251);
                break;
            case 16777252:
                stateContext.changeState(3, 16777252);
                break;
            default:
                break;
        }
    }
}
