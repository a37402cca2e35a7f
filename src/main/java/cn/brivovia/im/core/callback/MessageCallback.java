package cn.brivovia.im.core.callback;

import android.support.annotation.NonNull;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * desc: IM客户端消息接口
 */
public interface MessageCallback {

    /** 文本消息 */
    int TYPE_TEXT = 1;
    /** 图片消息 */
    int TYPE_IMAGE = 2;
    /** 语音消息 */
    int TYPE_AUDIO = 3;
    /** 视频消息 */
    int TYPE_VIDEO = 4;

    /**
     * 接收到远端消息时的回调接口。
     *
     * @param message 接收到的消息内容
     */
    void onMessageReceived(@NonNull MessageInfo message);

    /**
     * 消息状态更新的回调接口。
     *
     * @param message 消息内容
     * @param status  状态值
     * @param info    详细信息
     */
    void onMessageUpdated(@NonNull MessageInfo message, int status, @NonNull String info);
}
