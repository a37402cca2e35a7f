/*
 * Contract for building a FutureTask that yields an ApiResponse from a request, its JSON body and
 * an existing response.
 */
package cn.brivovia.accountsdk.library.network.response;

import cn.brivovia.accountsdk.library.network.ApiResponse;
import cn.brivovia.accountsdk.library.network.BaseApiRequest;

import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * @description 创建处理响应的 FutureTask
 */
public interface TaskFactory {
    FutureTask<ApiResponse> createTask(BaseApiRequest request, JSONObject jsonObject, ApiResponse response);
}
