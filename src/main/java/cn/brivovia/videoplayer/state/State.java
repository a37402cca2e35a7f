package cn.brivovia.videoplayer.state;

/**
 * 状态抽象接口，每个状态需要实现以下2个方法：
 * enter() 进入该状态时调用
 * doAction() 该状态下如何处理收到的action
 */
public interface State {


    /**
     * msgId is the message that caused the transition; implementations may pick a core call based
     * on it.
     */
    void enter(int msgId);

    /**
     * 处理该状态下收到的消息
     *
     * @param msgId 消息id
     */
    void doAction(int msgId);

}
