package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

/**
 * 视频播放器状态接口。
 *
 */
public interface PlayState {
    /**
     * 进入该状态时的执行方法
     * @param msgId 引发状态转移的消息id
     */
    public void onEnter(int msgId);
    
    /**
     * 执行下个状态的方法
     * @param msgId 引发状态转移的消息id
     */
    public void onAction(int msgId);
    
    /**
     * 退出该状态时的执行方法
     */
    public void onExit();
}
