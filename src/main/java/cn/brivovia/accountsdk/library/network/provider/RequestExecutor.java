package cn.brivovia.accountsdk.library.network.provider;

import cn.brivovia.accountsdk.library.network.NetworkResponse;
import cn.brivovia.accountsdk.library.network.RequestSender;

import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * 请求执行器
 */
public interface RequestExecutor {
    /**
     * 执行网络请求
     */
    FutureTask<NetworkResponse> execute(RequestSender requestSender, JSONObject jsonObject, NetworkResponse networkResponse);
}
