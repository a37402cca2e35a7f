package cn.brivovia.accountsdk.core.api;

/**
 * 接口请求后的结果回调抽象
 *
 * @param <T> 接口返回数据的实体模型
 */
public interface ResultCallback<T> {
    /**
     * 处理请求结果
     *
     * @param success 接口请求是否成功
     * @param errCode 错误码
     * @param message 错误消息
     * @param data    业务数据
     */
    void onResult(boolean success, int errCode, String message, T data);
}
