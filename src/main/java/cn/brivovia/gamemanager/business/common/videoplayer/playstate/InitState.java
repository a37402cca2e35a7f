/*
 * Handler for STATE_INIT, the state PlayStateManager starts in: entry puts the player into its
 * init state, and start events move on from there.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.library.stat.log.NgLog;

/**
 *	初始化的状态类
 * 
 */
public class InitState implements PlayState {
	
	private static final String TAG = "PlayStateManager";

	private MediaPlayerCore player;
	
	private StateController controller;
	
	public InitState(MediaPlayerCore player, StateController controller) {
		this.player = player;
		this.controller = controller;
	}
	
	@Override
	public void onEnter(int msgId) {
		NgLog.d(TAG + " InitState entry");
		player.setInitState();
	}
	
	@Override
	public void onAction(int msgId) {
		NgLog.d(TAG + " InitState doAction msgId = " + PlayStateManager.getEventName(msgId));
		// Events not listed, including RESET_EVENT, are ignored.
		switch(msgId) {
			case PlayStateManager.INIT_PLAYER_EVENT:
				// A repeated INIT_PLAYER_EVENT applies the init state again directly, with no
				// onExit or onEnter.
				player.setInitState();
				break;
			case PlayStateManager.PLAY_EVENT:
				// PLAY, MIDDLE_PLAY_BUTTON_CLICK and PLAY_PAUSE_BUTTON_CLICK go through
				// STATE_PREPARING first. REPLAY_EVENT goes straight to STATE_PLAYING, where
				// onEnter calls setRePlayState.
				controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.PLAY_EVENT);
				break;
			case PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT:
				controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.MIDDLE_PLAY_BUTTON_CLICK_EVENT);
				break;
			case PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT:
				controller.changeState(PlayStateManager.STATE_PREPARING, PlayStateManager.PLAY_PAUSE_BUTTON_CLICK_EVENT);
				break;
			case PlayStateManager.REPLAY_EVENT:
				controller.changeState(PlayStateManager.STATE_PLAYING, PlayStateManager.REPLAY_EVENT);
				break;
		}
	}
	
	@Override
	public void onExit() {
		
	}
}
