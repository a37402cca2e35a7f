/*
 * Play state (index 3). Its enter picks the core call from the message that caused the move.
 * doAction goes to pause (4) on 16777218, 16777223, 16777235 and 16777237, to complete (5) on
 * 16777234 and to error (6) on 16777233. It goes to init (0) on 16777217 and 16777251 and to
 * preparing (1) on 16777220, and a few ids only reapply core state.
 */
package cn.brivovia.videoplayer.state;

import android.util.Log;

import cn.brivovia.videoplayer.core.MediaPlayerCore;

/**
 * 播放状态
 */
public class PlayState implements State {


    private static final String TAG = PlayState.class.getSimpleName();

    private StateContext stateContext;

    private MediaPlayerCore core;

    public PlayState(MediaPlayerCore core, StateContext stateContext) {
        this.core = core;
        this.stateContext = stateContext;
    }

    @Override
    public final void enter(int msgId) {
        Log.i(TAG, "entry");
        // Example: pause receiving 16777250 calls changeState(3, 16777250), which lands here and
        // calls setDanmakuContinueStatus. 16777252 from complete, init or pause calls
        // setRePlayState, and any other id, such as 16777249 from prepared, calls setPlayState.
        if (msgId == 16777250) {
            core.setDanmakuContinueStatus();
        } else if (msgId == 16777252) {
            core.setRePlayState();
        } else {
            core.setPlayState();
        }
    }

    @Override
    public final void doAction(int msgId) {
        Log.i(TAG, "doAction msgId = " + msgId);
        switch (msgId) {
            case 16777217:
                stateContext.changeState(0, 16777217);
                break;
            // 16777218 and 16777223 toggle: here they go to pause, and in PauseState they go back
            // to play.
            case 16777218:
                stateContext.changeState(4, 16777218);
                break;
            case 16777220:
                stateContext.changeState(1, 16777220);
                break;
            case 16777223:
                stateContext.changeState(4, 16777223);
                break;
            case 16777224:
                core.setPlayState();
                break;
            case 16777232:
                core.setProgressSeekPlayState();
                break;
            case 16777233:
                stateContext.changeState(6, 16777233);
                break;
            case 16777234:
                stateContext.changeState(5, 16777234);
                break;
            case 16777235:
                stateContext.changeState(4, 16777235);
                break;
            case 16777237:
                stateContext.changeState(4, 16777237);
                break;
            // Reapplies the play state only when the index reads 3, which changeState sets
            // whenever it installs this state.
            case 16777241:
                if (stateContext.getCurrentState() == 3) {
                    core.setPlayState();
                }
                break;
            case 16777248:
                core.setPlayState();
                break;
            case 16777251:
                stateContext.changeState(0, 16777251);
                break;
            default:
                break;
        }
    }
}
