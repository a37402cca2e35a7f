/*
 * Loading state of the play state machine. onEnter puts the player in its preparing state, and
 * onAction maps each event to the next state through the controller, passing the event id on.
 * PREPARED_EVENT moves to idle, which then waits for a start event. No network, bad address and
 * play failure all lead to the error state. Unlisted events are dropped.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 视频准备中的状态类
 */
public class PreparingState implements PlayState {

    private static final String TAG = "PlayStateManager";

    private MediaPlayerCore player;

    private StateController controller;

    public PreparingState(MediaPlayerCore player, StateController controller) {
        this.player = player;
        this.controller = controller;
    }

    @Override
    public void onEnter(int msgId) {
        NgLog.d(TAG + " PreparingState entry");
        player.setPrepareingState();
    }

    @Override
    public void onAction(int msgId) {
        NgLog.d(TAG + " PreparingState doAction msgId = " + PlayStateManager.getEventName(msgId));
        switch (msgId) {
            case PlayStateManager.INIT_PLAYER_EVENT:
                controller.changeState(PlayStateManager.STATE_INIT, PlayStateManager.INIT_PLAYER_EVENT);
                break;
            case PlayStateManager.PLAY_EVENT:
                // A repeated play request while preparing stays in this state and only reapplies
                // the player's preparing state, without a new onEnter.
                player.setPrepareingState();
                break;
            case PlayStateManager.PREPARED_EVENT:
                controller.changeState(PlayStateManager.STATE_IDLE, PlayStateManager.PREPARED_EVENT);
                break;
            case PlayStateManager.NO_NETWORK_EVENT:
                // The no-network error is set on the player before changeState; the other error
                // events pass only their event id.
                player.setNoNetErr();
                controller.changeState(PlayStateManager.STATE_ERROR, PlayStateManager.NO_NETWORK_EVENT);
                break;
            case PlayStateManager.PLAY_ADDRESS_ERROR_EVENT:
                controller.changeState(PlayStateManager.STATE_ERROR, PlayStateManager.PLAY_ADDRESS_ERROR_EVENT);
                break;
            case PlayStateManager.PLAY_FAILED_EVENT:
                controller.changeState(PlayStateManager.STATE_ERROR, PlayStateManager.PLAY_FAILED_EVENT);
                break;
            case PlayStateManager.PLAY_COMPLETE_EVENT:
                controller.changeState(PlayStateManager.STATE_COMPLETE, PlayStateManager.PLAY_COMPLETE_EVENT);
                break;
            // Pause is accepted while loading. There is no start event here, so from this state
            // playing is reached only by way of idle.
            case PlayStateManager.ACTIVE_PAUSE_EVENT:
                controller.changeState(PlayStateManager.STATE_PAUSED, PlayStateManager.ACTIVE_PAUSE_EVENT);
                break;
            case PlayStateManager.RESET_EVENT:
                controller.changeState(PlayStateManager.STATE_INIT, PlayStateManager.RESET_EVENT);
                break;
        }
    }

    @Override
    public void onExit() {

    }
}
