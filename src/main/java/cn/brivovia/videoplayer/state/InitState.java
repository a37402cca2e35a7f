/*
 * Initial state (index 0), which StateMachine starts in; entering it sets the core's init state.
 * 16777217 reapplies that state without a transition, and 16777218, 16777220 and 16777223 move to
 * preparing (1). 16777252 moves straight to play (3), and other ids are ignored.
 */
package cn.brivovia.videoplayer.state;

import android.util.Log;

import cn.brivovia.videoplayer.core.MediaPlayerCore;

/**
 * 初始化状态
 */
public class InitState implements State {
    private static final String TAG = InitState.class.getSimpleName();

    private MediaPlayerCore core;

    private StateContext stateContext;

    public InitState(MediaPlayerCore core, StateContext stateContext) {
        this.core = core;
        this.stateContext = stateContext;
    }

    @Override
    public final void enter(int msgId) {
        Log.i(TAG, "entry");
        core.setInitState();
    }

    @Override
    public final void doAction(int msgId) {
        Log.i(TAG, "doAction msgId = " + msgId);
        switch (msgId) {
            case 16777217:
                core.setInitState();
                break;
            case 16777218:
                stateContext.changeState(1, 16777218);
                break;
            case 16777220:
                stateContext.changeState(1, 16777220);
                break;
            case 16777223:
                stateContext.changeState(1, 16777223);
                break;
            // Going to play with 16777252 skips preparing, and PlayState.enter then calls
            // setRePlayState.
            case 16777252:
                stateContext.changeState(3, 16777252);
                break;
            default:
                break;
        }
    }
}
