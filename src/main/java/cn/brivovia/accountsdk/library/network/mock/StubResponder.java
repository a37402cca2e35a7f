/*
 * Response parser that intercepts nothing: for every API name and body, parse returns a pair whose
 * first element is false and whose second is null.
 */
package cn.brivovia.accountsdk.library.network.mock;

import android.util.Pair;

import cn.brivovia.accountsdk.library.network.ApiResponse;
import cn.brivovia.accountsdk.library.network.common.ApiPaths;
import cn.brivovia.accountsdk.library.network.response.ResponseParser;

import org.json.JSONObject;

/**
 * 响应解析器的空实现：不拦截任何接口
 */
public class StubResponder implements ApiPaths, ResponseParser {

    private final boolean enabled;

    public StubResponder() {
        enabled = false;
    }

    @Override
    public Pair<Boolean, ApiResponse> parse(String apiName, JSONObject jsonObject) {
        return new Pair<>(false, null);
    }

    private static String buildDefaultResponse(JSONObject jsonObject) {
        return buildResponse(20000, jsonObject);
    }

    /**
     * Builds the response envelope as text by pasting in the code and the object's string form;
     * for code 20000 and data {"a":1}, state.code is 20000 and data is {"a":1}, while a null
     * object gives "data": null.
     */
    private static String buildResponse(int code, JSONObject jsonObject) {
        return "{\n" +
                "\t\"id\": \"1350010220\",\n" +
                "\t\"state\": {\n" +
                "\t\t\"code\": " + code + ",\n" +
                "\t\t\"msg\": \"操作成功\"\n" +
                "\t},\n" +
                "\t\"data\": " + jsonObject + "\n" +
                "}";
    }
}
