/*
 * Requests the input keyword recommendations. execute wraps a single sub-request identified by the
 * token "inputKeywords" in the body's data array and posts it. The server answers with an object
 * keyed by that same token, and parseKeywords unwraps that nested result into RecommendKeywordInfo
 * entries and a page string. parseResult fails the whole call when either the outer or the nested
 * result check fails.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendKeywordOperation extends RequestOperation {


    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setGzipEnabled(true);
        cachedRequest.setEncryptEnabled(true);
        Body body = RequestHelper.buildNativeBody(context);
        JSONArray array = new JSONArray();
        try {
            // The message id must match the requestToken later passed to parseKeywords, because
            // the response is looked up by it. The request asks for page 1, 20 items per page, and
            // an empty paging string.
            array.put(buildKeywordRequest(402, "inputKeywords", 1, 20, ""));
            // Any exception is logged, and the body is posted with whatever data was set before
            // it.
            body.setData(array);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        cachedRequest.setPostText(body.toString());
        NetResponse netResponse = cachedRequest.execute();
        return parseResponse(request, netResponse.body);
    }

    /**
     * 构建请求
     *
     * @param type        广告类型
     * @param messageId   请求标识
     * @param currentPage 起始页
     * @param pageSize    每页大小
     * @param messageId1  分页参数
     */
    private static JSONObject buildKeywordRequest(int type, String messageId, int currentPage, int pageSize, String messageId1) {
        // Stays null when building fails, and the caller receives that null.
        JSONObject json = null;
        try {
            JSONObject request = new JSONObject();
            request.put("type", type);
            // The fixed operation name and the type object go into an envelope whose paging part
            // comes from buildPageJson.
            json = RequestHelper.buildRequestJson(messageId, "op.ad.adm.getTextPicList", request,
                    RequestHelper.buildPageJson(currentPage, pageSize, messageId1));
        } catch (Exception e) {
            StatLogger.error(e);
        }

        return json;
    }


    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        if (!result.checkResult()) {
            throw new DataException();
        }
        JSONObject dataJson = (JSONObject) result.getData();
        // The token and keys must match the message id used in execute and the keys callers read;
        // a missing nested object also returns false and fails the call.
        if(!parseKeywords(dataJson, bundle,"inputKeywords", "inputKeywordsData", "inputKeywordsPage")){
            throw new DataException();
        }
        return bundle;
    }

    private static boolean parseKeywords(JSONObject dataJson, Bundle bundle, String requestToken, String bundleKey, String pageKey) {
        // Set to true as soon as the nested check passes, so a later exception still reports
        // success with a partly filled bundle; a missing token, or an exception before the check
        // such as a null dataJson, leaves it false.
        boolean ok = false;
        try {
            JSONObject dataObj = dataJson.optJSONObject(requestToken);
            if (dataObj != null) {
                Result result = new Result(dataObj.toString());
                if (result.checkResult()) {
                    ok = true;
                    String data = result.getData().toString();
                    StatLogger.debug(data);
                    ArrayList<RecommendKeywordInfo> updateInfos = new ArrayList<RecommendKeywordInfo>();
                    JSONObject dataJsonObj = DensityUtil.toJSONObject(data);
                    // A missing "adms" array leaves the keyword key absent while ok stays true.
                    JSONArray keywordList = DensityUtil.optJSONArray(dataJsonObj, "adms");
                    int adpId = DensityUtil.optInt( dataJsonObj, "adpId", 0);
                    if (keywordList != null) {
                        for (int i = 0, size = keywordList.length(); i < size; i++) {
                            RecommendKeywordInfo keywordInfo = RecommendKeywordInfo.parse(DensityUtil.optJSONObject(keywordList, i));
                            // Every keyword gets the same adpId, or 0 when the field is absent.
                            keywordInfo.adpId = adpId;
                            updateInfos.add(keywordInfo);
                        }
                        bundle.putParcelableArrayList(bundleKey, updateInfos);
                    }

                    // The nested page is stored as a JSON string under pageKey.
                    if (result.getPage() != null) {
                        bundle.putString(pageKey, result.getPage().toString());
                    }
                } else {
                    ok = false;
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return ok;
    }

}
