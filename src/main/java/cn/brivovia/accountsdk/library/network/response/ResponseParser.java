package cn.brivovia.accountsdk.library.network.response;

import android.util.Pair;

import cn.brivovia.accountsdk.library.network.ApiResponse;

import org.json.JSONObject;

/**
 * @description 解析响应的逻辑
 */
public interface ResponseParser {
    /**
     * @return 解析是否成功，和对应的{@link ApiResponse}
     */
    Pair<Boolean, ApiResponse> parse(String apiName, JSONObject jsonObject);
}
