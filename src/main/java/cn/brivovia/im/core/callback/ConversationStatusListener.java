package cn.brivovia.im.core.callback;

/**
 * desc: IM客户端消息会话状态接口
 */
public interface ConversationStatusListener {
    /**
     * 会话状态发生变化的回调接口。
     * @param type 会话类型
     * @param id 会话ID
     * @param status 会话状态
     */
    void onStatusChanged(int type, long id, int status);
}
