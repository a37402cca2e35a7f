/*
 * Complete state (index 5) of StateMachine: entering it sets the core's complete state, and
 * doAction maps message ids to transitions by index. Ids 16777218, 16777223, 16777248 and 16777252
 * go to play (3), 16777217 and 16777251 go to init (0), and 16777220 goes to preparing (1).
 * 16777240 only sets buffering without leaving this state, and any other id is ignored.
 */
package cn.brivovia.videoplayer.state;

import cn.brivovia.videoplayer.core.MediaPlayerCore;

/**
 * 播放完成后的状态
 */
public final class CompleteState implements State {

    private MediaPlayerCore core;

    private StateContext stateContext;

    public CompleteState(MediaPlayerCore core, StateContext stateContext) {
        this.core = core;
        this.stateContext = stateContext;
    }

    @Override
    public final void enter(int msgId) {
        core.setCompleteState();
    }

    @Override
    public final void doAction(int msgId) {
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
            case 16777240:
                core.setBufferingState();
                break;
            case 16777248:
                stateContext.changeState(3, 16777248);
                break;
            case 16777251:
                stateContext.changeState(0, 16777251);
                break;
            // Going to play with 16777252 makes PlayState.enter call setRePlayState instead of
            // setPlayState.
            case 16777252:
                stateContext.changeState(3, 16777252);
                break;
            default:
                break;
        }
    }
}
