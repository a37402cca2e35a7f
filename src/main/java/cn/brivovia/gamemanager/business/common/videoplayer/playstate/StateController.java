package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

public interface StateController {
	/**
	 * 获取当前状态
	 * @return 当前状态
	 */
	int getState();
	
	/**
	 * 根据新状态以及msgId切换至新状态
	 * @param newState 新状态
	 * @param msgId	引发状态转移的消息id
	 */
	void changeState(int newState, int msgId);
}
