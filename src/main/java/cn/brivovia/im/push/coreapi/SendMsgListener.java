package cn.brivovia.im.push.coreapi;

/**
 * Told by the core API whether the message sent with a sequence number reached the server.
 */
public interface SendMsgListener {

    void onSendSuccess(int seq);

    void onSendFailed(int seq, int subCode, int errno, String errorMsg);
}
