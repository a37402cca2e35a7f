/*
 * Integer codes compared against BoxPushMessage.msgType; in the manager, the general and gift
 * codes have preference switches, and the operate and like codes have daily caps.
 */
package cn.brivovia.message.push;

public interface PushMessageType {
    int TYPE_GENERAL = 1;

    /**
     * 基础运营类主动推送消息
     */
    int TYPE_OPERATE = 2;

    /**
     * 礼包上架消息
     */
    int TYPE_GIFT_PUT_AWAY = 51;

    /**
     * 点赞消息
     */
    int TYPE_LIKE_105 = 105;
    int TYPE_LIKE_106 = 106;
    int TYPE_LIKE_205 = 205;
    int TYPE_LIKE_206 = 206;
    int TYPE_LIKE_222 = 222;
    int TYPE_LIKE_227 = 227;
    int TYPE_LIKE_228 = 228;

    int TYPE_101 = 101;

    int TYPE_199 = 199;

    int TYPE_201 = 201;

    int TYPE_299 = 299;
}
