package cn.brivovia.accountsdk.base.iface;

import android.os.Bundle;

/**
 * 通用请求接口
 */
public interface BundleRequester {

    /**
     * 发送请求，通过回调返回结果
     *
     * @param requestMethod 接口名称
     * @param params        以key-value方式组装的请求参数
     * @param callback      结果回调
     */
    void request(String requestMethod, Bundle params, JsonCallback callback);

}
