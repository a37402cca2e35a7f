package cn.brivovia.videoplayer.state;

/**
 * 状态机 上下文
 */
public interface StateContext {

    /**
     * 切换状态机状态
     *
     * @param state 状态
     * @param msgId 触发状态变化行为
     */
    void changeState(int state, int msgId);

    /**
     * 得到当前播放器状态
     *
     * @return 当前状态
     */
    int getCurrentState();
}
