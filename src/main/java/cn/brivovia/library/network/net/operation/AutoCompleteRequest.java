/*
 * Fetches search suggestions for a keyword. execute builds a POST with a raw JSON body from the
 * shared native body plus the keyword and loads it through CachedRequest, so the Request's cache
 * flags apply. parseResult turns the response into a Bundle that holds a SearchAutoCompleteData
 * under resultKey only when the result checks out and its data has a "list" array; otherwise the
 * Bundle is empty.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.datadroid.service.RequestDispatcher;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.search.model.pojo.SearchAutoCompleteData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * <strong>自动完成请求，发送搜索词，获取搜索建议</strong>
 * </p>
 * <p>
 * <strong>{@link AutoCompleteRequest}是一个单次请求，传递keyword，并获取
 * {@link cn.brivovia.search.model.pojo.SearchAutoCompleteData}对象</strong>
 * </p>
 */
public final class AutoCompleteRequest implements RequestDispatcher.Operation {
    /**
     * The same name reads the keyword from the Request and sends it in the JSON data.
     */
    public static String keywordParam = "keyword";
    /**
     * 获取自动完成返回结果的key值
     */
    public static String resultKey = "searchAutoComplete";

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        StatLogger.debug(url);
        CachedRequest nRequest = new CachedRequest(context, url, request);
        nRequest.setPostMethod(true);
        nRequest.setRawBody(true);

        // 设定基本参数
        Body body = RequestHelper.buildNativeBody(context);
        JSONObject contentData = new JSONObject();
        try {
            contentData.put(keywordParam, request.getString(keywordParam));
            contentData.put("version", "1.1");
            // wrapResponse puts a "response" object with flag 0 into contentData itself, so its
            // return value is not needed.
            RequestHelper.wrapResponse(0, null, null, contentData);

            body.setData(contentData);
            nRequest.setBody(body.toString());

        } catch (Exception e2) {
            // A failure here, including a null body from buildNativeBody, is only logged; the
            // request is still sent, possibly without a body.
            StatLogger.error(e2);
        }
        // The class implements the Operation interface directly, so the body is parsed by its own
        // static parseResult.
        NetResponseHolder.NetResponse result = nRequest.loadResult();
        StatLogger.debug(result.body);
        return parseResult(result.body);
    }

    private static Bundle parseResult(String source) {
        Bundle data = new Bundle();
        Result result = new Result(source);
        if (!result.checkResult()) {
            return data;
        }
        JSONObject resultData = (JSONObject) result.getData();

        // do/while(false) lets a null data object break straight to the return.
        do {
            if (resultData == null) {
                break;
            }
            try {
                JSONArray array = resultData.getJSONArray("list");
                SearchAutoCompleteData acData = SearchAutoCompleteData.parse(array, resultData);
                data.putParcelable(resultKey, acData);
            } catch (Exception e) {
                StatLogger.error(e);
            }
        } while (false);

        return data;
    }
}
