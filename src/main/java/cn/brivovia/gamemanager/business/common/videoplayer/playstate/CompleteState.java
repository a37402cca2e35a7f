/*
 * Handler for STATE_COMPLETE. On entry it tells the player that playback is complete and clears
 * FLAG_KEEP_SCREEN_ON from the current activity's window, and onAction maps events to the next
 * state through the controller. Replay-type events go straight to STATE_PLAYING, PLAY_EVENT goes
 * through STATE_PREPARING, and init or reset events go back to STATE_INIT; events not listed are
 * ignored.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

import android.view.WindowManager;

import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.NgLog;

/**
 *	播放完成时的状态类
 * 
 */
public class CompleteState implements PlayState {
	
	private static final String TAG = "PlayStateManager";

	private MediaPlayerCore player;
	
	private StateController controller;
	
	public CompleteState(MediaPlayerCore player, StateController controller) {
		this.player = player;
		this.controller = controller;
	}
	
	@Override
	public void onEnter(int msgId) {
		NgLog.d(TAG + " CompleteState entry");
		player.setCompleteState();
		// Needs a current activity from the framework; the chain has no null check.
		Framework.getInstance().getEnvironment().getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public void onAction(int msgId) {
		NgLog.d(TAG + " CompleteState doAction msgId = " + PlayStateManager.getEventName(msgId));
		switch(msgId) {
			case PlayStateManager.INIT_PLAYER_EVENT:
				controller.changeState(PlayStateManager.STATE_INIT, PlayStateManager.INIT_PLAYER_EVENT);
				break;
			case PlayStateManager.RELEASE_EVENT:
				// RELEASE_EVENT refreshes the player's controller without a transition, so onExit
				// and onEnter do not run.
				player.onRefreshController();
				break;
			case PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT:
				controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT);
				break;
			case PlayStateManager.REPLAY_EVENT:
				// PlayingState.onEnter receives REPLAY_EVENT and calls setRePlayState instead of
				// setPlayState.
				controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.REPLAY_EVENT);
				break;
			case PlayStateManager.ACTIVE_START_EVENT:
				controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.ACTIVE_START_EVENT);
				break;
			case PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT:
				controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT);
				break;
			case PlayStateManager.PLAY_EVENT:
				controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.PLAY_EVENT);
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
