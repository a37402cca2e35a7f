package cn.brivovia.im.push.listener;

import android.support.annotation.Nullable;

import cn.brivovia.im.push.model.message.ActionResult;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.network.NetworkState;

/**
 * 推送消息接收监听器。
 *
 */
public interface PushEventListener {


    /**
     * 连接建立成功
     */
    void onConnected();

    /**
     * 冲突（被踢下线）
     *
     * @param kickType 类型
     */
    void onKicked(int kickType);

    /**
     * 发生异常。
     */
    void onError(int type, int code, String message);

    /**
     * 收到回执。
     *
     * @param messageId 收到回执的消息体 ID。
     */
    void onAck(int seq, long messageId);

    /**
     * 收到消息。
     *
     * @param messageInfo 收到的消息。
     */
    void onMessageReceived(MessageInfo messageInfo);

    /**
     * 消息发送失败。
     */
    void onMessageSendFailed(@Nullable MessageInfo messageInfo, int errorType, int errorCode, String errorMessage);

    /**
     * 有 Action 执行结果
     */
    void onActionResult(ActionResult actionResult);

    /**
     * 网络状态变更
     */
    void onNetworkChanged(NetworkState newNetworkState);

    /**
     * 当前会话状态变更
     */
    void onSessionStateChanged(boolean isOnline, int reason);

    /**
     * 收到重新连接消息
     */
    void onReconnecting();

    //-------------------------------------------内嵌一些基础监听-------------------------------------------------

    /**
     * 某条消息发送出去
     */
    void onMessageSent(MessageInfo messageInfo);

    /**
     * 退出登录成功
     */
    void onLogoff();

    /**
     * 对方已收到
     */
    void onMessageAcked(MessageInfo messageInfo);

    /**
     * 消息已被对方服务器接收。
     */
    void onMessageStored(MessageInfo messageInfo);

    /**
     * 消息被对方服务器拒绝。
     */
    void onMessageDropped(MessageInfo messageInfo);
}
