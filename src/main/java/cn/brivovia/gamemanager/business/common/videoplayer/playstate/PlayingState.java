/*
 * Handler for STATE_PLAYING. Entry picks the player call from the event that caused the transition
 * and sets FLAG_KEEP_SCREEN_ON on the current activity's window, which the pause and complete
 * states clear. Pause-type events lead to STATE_PAUSED, failure to STATE_ERROR, completion to
 * STATE_COMPLETE, PLAY_EVENT to STATE_PREPARING, and init or reset to STATE_INIT.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

import android.view.WindowManager;

import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 播放中的状态类
 *
 */
public class PlayingState implements PlayState {
    private static final String TAG = "PlayStateManager";

    private MediaPlayerCore player;

    private StateController controller;

    public PlayingState(MediaPlayerCore player, StateController controller) {
        this.player = player;
        this.controller = controller;
    }

    @Override
    public void onEnter(int msgId) {
        NgLog.d(TAG + " PlayingState entry");
        // DANMAKU_CONTINUE_EVENT calls setDanmakuContinueStatus and REPLAY_EVENT calls
        // setRePlayState; every other entry event, such as RESUME_REQUEST_EVENT, calls
        // setPlayState.
        if (msgId == PlayStateManager.DANMAKU_CONTINUE_EVENT) {
            player.setDanmakuContinueStatus();
        } else if (PlayStateManager.REPLAY_EVENT == msgId) {
            player.setRePlayState();
        } else {
            player.setPlayState();
        }
        // Needs a current activity from the framework; the chain has no null check.
        Framework.getInstance().getEnvironment().getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onAction(int msgId) {
        NgLog.d(TAG + " PlayingState doAction msgId = " + PlayStateManager.getEventName(msgId));
        // Events not listed, such as RESUME_REQUEST_EVENT or REPLAY_EVENT, are ignored while
        // playing.
        switch (msgId) {
            case PlayStateManager.INIT_PLAYER_EVENT:
                controller.changeState(PlayStateManager.STATE_INIT, PlayStateManager.INIT_PLAYER_EVENT);
                break;
            case PlayStateManager.PAUSE_REQUEST_EVENT:
                controller.changeState(PlayStateManager.STATE_PAUSED, PlayStateManager.PAUSE_REQUEST_EVENT);
                break;
            case PlayStateManager.PLAY_FAILED_EVENT:
                controller.changeState(PlayStateManager.STATE_ERROR, PlayStateManager.PLAY_FAILED_EVENT);
                break;
            case PlayStateManager.ACTIVE_PAUSE_EVENT:
                controller.changeState(PlayStateManager.STATE_PAUSED, PlayStateManager.ACTIVE_PAUSE_EVENT);
                break;
            case PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT:
                // Both play buttons toggle, so while playing either click pauses.
                controller.changeState(PlayStateManager.STATE_PAUSED, PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT);
                break;
            case PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT:
                controller.changeState(PlayStateManager.STATE_PAUSED, PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT);
                break;
            case PlayStateManager.PREPARED_EVENT:
                // PREPARED_EVENT, ACTIVE_START_EVENT and SYNC_STATE_EVENT call setPlayState
                // without a transition, so onEnter does not run and the window flag is not set
                // again.
                player.setPlayState();
                break;
            case PlayStateManager.PLAY_COMPLETE_EVENT:
                controller.changeState(PlayStateManager.STATE_COMPLETE, PlayStateManager.PLAY_COMPLETE_EVENT);
                break;
            case PlayStateManager.PLAY_EVENT:
                controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.PLAY_EVENT);
                break;
            case PlayStateManager.ACTIVE_START_EVENT:
                player.setPlayState();
                break;
            case PlayStateManager.SYNC_STATE_EVENT:
                // Under PlayStateManager this holds whenever this handler is current, since the
                // manager updates the index together with the handler.
                if (controller.getState() == PlayStateManager.STATE_PLAYING) {
                    player.setPlayState();
                }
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
