/*
 * Error state (index 6) of StateMachine: entering it sets the core's play-error state. doAction
 * sends ids 16777218, 16777220, 16777223, 16777238 and 16777239 to preparing (1) and 16777217 to
 * init (0), and ignores all others.
 */
package cn.brivovia.videoplayer.state;

import cn.brivovia.videoplayer.core.MediaPlayerCore;

/**
 * 播放错误后的状态
 */
public final class ErrorState implements State {

    private MediaPlayerCore core;

    private StateContext stateContext;

    public ErrorState(MediaPlayerCore core, StateContext stateContext) {
        this.core = core;
        this.stateContext = stateContext;
    }

    @Override
    public final void enter(int msgId) {
        core.setPlayErrState();
    }

    @Override
    public final void doAction(int msgId) {

        switch (msgId) {
            case 16777217:
                stateContext.changeState(0, 16777217);
                break;
            // Unlike the complete and pause states, 16777218 here restarts through preparing
            // instead of going straight to play.
            case 16777218:
                stateContext.changeState(1, 16777218);
                break;
            case 16777220:
                stateContext.changeState(1, 16777220);
                break;
            case 16777223:
                stateContext.changeState(1, 16777223);
                break;
            case 16777238:
                stateContext.changeState(1, 16777238);
                break;
            case 16777239:
                stateContext.changeState(1, 16777239);
                break;
            default:
                break;
        }

    }
}
