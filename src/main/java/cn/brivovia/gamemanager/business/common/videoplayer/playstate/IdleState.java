/*
 * Prepared-but-not-started state of the play state machine. Entering it tells the player it is
 * prepared. Each event handled in onAction is passed to the controller's changeState together with
 * the target state and the same event id, so the next state is told why it was entered. Events not
 * listed in the switch are ignored, and the machine stays idle.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 准备完毕、等待开始播放的空闲状态类
 */
public class IdleState implements PlayState {

    /**
     * Same tag as the other states shown, so their logs read together.
     */
    private static final String TAG = "PlayStateManager";

    private MediaPlayerCore player;

    private StateController controller;

    public IdleState(MediaPlayerCore player, StateController controller) {
        this.player = player;
        this.controller = controller;
    }

    /**
     * The player answers with START_PLAY_EVENT, which moves on to the playing state.
     */
    @Override
    public void onEnter(int msgId) {
        NgLog.d(TAG + " IdleState entry");
        player.setPreparedState();
    }

    @Override
    public void onAction(int msgId) {
        NgLog.d(TAG + " IdleState doAction msgId = " + PlayStateManager.getEventName(msgId));
        // Start and active start both lead to playing, and pause request and active pause both
        // lead to paused. A new play request goes back to preparing, and init or reset goes to the
        // init state.
        switch (msgId) {
            case PlayStateManager.INIT_PLAYER_EVENT:
                controller.changeState(PlayStateManager.STATE_INIT, PlayStateManager.INIT_PLAYER_EVENT);
                break;
            case PlayStateManager.START_PLAY_EVENT:
                controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.START_PLAY_EVENT);
                break;
            case PlayStateManager.ACTIVE_START_EVENT:
                controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.ACTIVE_START_EVENT);
                break;
            case PlayStateManager.ACTIVE_PAUSE_EVENT:
                controller.changeState(PlayStateManager.STATE_PAUSED, PlayStateManager.ACTIVE_PAUSE_EVENT);
                break;
            case PlayStateManager.PAUSE_REQUEST_EVENT:
                controller.changeState(PlayStateManager.STATE_PAUSED, PlayStateManager.PAUSE_REQUEST_EVENT);
                break;
            case PlayStateManager.PLAY_FAILED_EVENT:
                controller.changeState(PlayStateManager.STATE_ERROR, PlayStateManager.PLAY_FAILED_EVENT);
                break;
            case PlayStateManager.PLAY_EVENT:
                controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.PLAY_EVENT);
                break;
            case PlayStateManager.RESET_EVENT:
                controller.changeState(PlayStateManager.STATE_INIT, PlayStateManager.RESET_EVENT);
                break;
        }
    }

    /**
     * Nothing to undo on leaving; entering only set the player's prepared state.
     */
    @Override
    public void onExit() {

    }
}
