/*
 * Handler for STATE_PAUSED. Entry puts the player into its pause state and clears
 * FLAG_KEEP_SCREEN_ON, which PlayingState.onEnter sets again. Resume-type events lead to
 * STATE_PLAYING and pass on the triggering event, so PlayingState.onEnter can choose the player
 * call. Completion goes to STATE_COMPLETE, PLAY_EVENT to STATE_PREPARING, and init or reset to
 * STATE_INIT.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

import android.view.WindowManager;

import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 播放暂停时的状态类
 * 
 */
public class PauseState implements PlayState {

    private static final String TAG = "PlayStateManager";

    private MediaPlayerCore player;

    private StateController controller;

    public PauseState(MediaPlayerCore player, StateController controller) {
        this.player = player;
        this.controller = controller;
    }

    @Override
    public void onEnter(int msgId) {
        NgLog.d(TAG + " PauseState entry");
        player.setPauseState();
        // Needs a current activity from the framework; the chain has no null check.
        Framework.getInstance().getEnvironment().getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onAction(int msgId) {
        NgLog.d(TAG + " PauseState doAction msgId = " + PlayStateManager.getEventName(msgId));
        // Events not listed, such as PAUSE_REQUEST_EVENT, are ignored, so pausing again does
        // nothing.
        switch (msgId) {
            case PlayStateManager.INIT_PLAYER_EVENT:
                controller.changeState(PlayStateManager.STATE_INIT, PlayStateManager.INIT_PLAYER_EVENT);
                break;
            case PlayStateManager.RELEASE_EVENT:
                // Refreshes the player's controller while staying paused; no onExit or onEnter
                // runs.
                player.onRefreshController();
                break;
            case PlayStateManager.PLAY_COMPLETE_EVENT:
                controller.changeState(PlayStateManager.STATE_COMPLETE, PlayStateManager.PLAY_COMPLETE_EVENT);
                break;
            case PlayStateManager.SYNC_STATE_EVENT:
                // With PlayStateManager as controller, the index is STATE_PAUSED whenever this
                // handler is current, so the check passes. changeState then re-enters the same
                // state: onExit runs, then onEnter again, which re-runs setPauseState and clears
                // the flag once more.
                if (controller.getState() == PlayStateManager.STATE_PAUSED) {
                    controller.changeState(PlayStateManager.STATE_PAUSED, PlayStateManager.SYNC_STATE_EVENT);
                }
                break;
            case PlayStateManager.RESUME_REQUEST_EVENT:
                controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.RESUME_REQUEST_EVENT);
                break;
            case PlayStateManager.REPLAY_EVENT:
                // REPLAY_EVENT likewise makes PlayingState.onEnter call setRePlayState.
                controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.REPLAY_EVENT);
                break;
            case PlayStateManager.ACTIVE_START_EVENT:
                controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.ACTIVE_START_EVENT);
                break;
            case PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT:
                controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT);
                break;
            case PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT:
                controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT);
                break;
            case PlayStateManager.DANMAKU_CONTINUE_EVENT:
                // PlayingState.onEnter gets DANMAKU_CONTINUE_EVENT and calls
                // setDanmakuContinueStatus instead of setPlayState.
                controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.DANMAKU_CONTINUE_EVENT);
                break;
            case PlayStateManager.RESET_EVENT:
                controller.changeState(PlayStateManager.STATE_INIT, PlayStateManager.RESET_EVENT);
                break;
            case PlayStateManager.PLAY_EVENT:
                controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.PLAY_EVENT);
                break;
        }
    }

    @Override
    public void onExit() {

    }
}
