package cn.brivovia.accountsdk.app.api;

/**
 * Request lifecycle callbacks: onStart, then onError on failure, then onFinish.
 */
public interface FailureCallback {

    /**
     * 请求开始
     */
    void onStart();

    /**
     * 业务失败时的回调
     * 
     * @param code 结果码
     * @param msg 内部的消息
     */
    void onError(int code, String msg);
    
    /**
     * 请求结束
     */
    void onFinish();
}
