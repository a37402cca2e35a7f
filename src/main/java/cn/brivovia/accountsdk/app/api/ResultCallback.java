package cn.brivovia.accountsdk.app.api;

/**
 * Reports the outcome of a server request as success, or as failure with a message and code.
 */
public interface ResultCallback {

    /**
     * 请求服务端成功时的回调
     */
    void onSuccess();

    /**
     * 业务失败时的回调
     * 
     * @param msg 内部的消息
     * @param code 结果码
     */
    void onFailure(String msg, int code);
}
