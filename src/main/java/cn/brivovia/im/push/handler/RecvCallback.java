package cn.brivovia.im.push.handler;

import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.im.push.model.message.MessageInfo;

import java.util.ArrayList;

/**
 * 接收消息
 */
public interface RecvCallback {
    /**
     * 收到一批消息
     *
     * @param messages
     */
    void onMessagesBatch(ArrayList<MessageInfo> messages);

    /**
     * 收到一条消息
     *
     * @param message
     */
    void onMessage(MessageInfo message);

    /**
     * 收到通用数据
     *
     * @param commonData
     */
    void onCommonData(CommonDataInfo commonData);


    /**
     * 错误信息
     *
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);
}
