/*
 * Prepared state (index 2), reached from preparing on 16777224; entering it sets the core's
 * prepared state. Only 16777249, which starts play (3), and 16777251, which returns to init (0),
 * act here, and every other id, including ones that lead to error elsewhere, is ignored.
 */
package cn.brivovia.videoplayer.state;

import android.util.Log;

import cn.brivovia.videoplayer.core.MediaPlayerCore;

/**
 * 播放器已就绪状态
 */
public class PreparedState implements State {

    private static final String TAG = PreparedState.class.getSimpleName();

    private MediaPlayerCore core;

    private StateContext stateContext;

    public PreparedState(MediaPlayerCore core, StateContext stateContext) {
        this.core = core;
        this.stateContext = stateContext;
    }

    @Override
    public final void enter(int msgId) {
        Log.i(TAG, "entry");
        core.setPreparedState();
    }

    @Override
    public final void doAction(int msgId) {
        Log.i(TAG, "doAction msgId = " + msgId);
        switch (msgId) {
            case 16777249:
                stateContext.changeState(3, 16777249);
                break;

            case 16777251:
                stateContext.changeState(0, 16777251);
                break;

            default:
                break;
        }
    }
}
