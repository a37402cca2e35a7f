/*
 * Handler for STATE_ERROR. On entry it puts the player into its error state. Every play or retry
 * event, including both retry variants, leads to STATE_PREPARING rather than straight to
 * STATE_PLAYING, and INIT_PLAYER_EVENT returns to STATE_INIT.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.library.stat.log.NgLog;

/**
 *	播放地址错误的状态类
 * 
 */
public class ErrorState implements PlayState {
	
	private static final String TAG = "PlayStateManager";

	private MediaPlayerCore player;
	
	private StateController controller;
	
	public ErrorState(MediaPlayerCore player, StateController controller) {
		this.player = player;
		this.controller = controller;
	}
	
	@Override
	public void onEnter(int msgId) {
		NgLog.d(TAG + " ErrorState entry");
		// Unlike the pause and complete states, entry here does not touch the window's
		// keep-screen-on flag.
		player.setPlayErrState();
	}
	
	@Override
	public void onAction(int msgId) {
		NgLog.d(TAG + " ErrorState doAction msgId = " + PlayStateManager.getEventName(msgId));
		// Events not listed, such as RESET_EVENT or REPLAY_EVENT, are dropped and the player stays
		// in this state.
		switch(msgId) {
			case PlayStateManager.INIT_PLAYER_EVENT:
				controller.changeState(PlayStateManager.STATE_INIT, PlayStateManager.INIT_PLAYER_EVENT);
				break;
			case PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT:
				controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT);
				break;
			case PlayStateManager.RETRY_EVENT:
				controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.RETRY_EVENT);
				break;
			case PlayStateManager.RETRY_EVENT_ALT:
				controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.RETRY_EVENT_ALT);
				break;
			case PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT:
				controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT);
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
