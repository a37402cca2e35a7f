/*
 * Requests one numbered page of a list and returns both the items and the server's paging
 * information. configureRequest copies the cache flags, cache time and path onto the Request and
 * stores the params and page JSON as strings. execute builds a versioned URL and a body carrying
 * the params plus page and size, loads it through a CachedRequest, and flags bundles served from
 * cache. parseResult fills key_bundle_result with resultClass items and key_page_info with a
 * PageInfo when the reply has a page object.
 */
package cn.brivovia.library.network.net.model.paging;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.base.Preconditions;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页加载，同时需要获取分页数据
 */
public class PageIndexRequest extends BaseNetRequest {
    /**
     * Public so that code using the no-argument constructor can assign it; it must be set before
     * any method reads it through getParams.
     */
    public PagingParams params;

    public PageIndexRequest() {

    }

    public PageIndexRequest(PagingParams params) {
        Preconditions.checkNotNull(params);
        this.params = params;
    }

    public final PagingParams getParams() {
        Preconditions.checkNotNull(params);
        return params;
    }

    @Override
    public void configureRequest(Request task) {
        PagingParams params = getParams();
        task.setRequestPath(params.requestPath);
        task.setMemoryCacheEnabled(params.memoryCacheEnabled);
        task.setDataCacheEnabled(params.dataCacheEnabled);
        task.setCacheTime(params.cacheTime);
        task.put("generic_url", getParams().requestPath);

        // Absent params or page params are stored as empty strings rather than left out.
        String requestParams = params.params == null ? "" : params.params.toString();
        String pageParams = params.pageParams == null ? "" : params.pageParams.toJson();

        task.put("request_params", requestParams);
        task.put("page_params", pageParams);
    }

    @Override
    public final Bundle execute(Context context, Request task) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // A host of 0 is replaced by 5 before the versioned URL is built.
        String url = RequestHelper.buildVersionedUrl(getParams().host == 0 ? 5 : getParams().host, task.getRequestPath());
        CachedRequest result = new CachedRequest(context, url, task);

        result.setMemoryCacheEnabled(true);
        result.setDataCacheEnabled(true);

        try {
            Body body = RequestHelper.buildNativeBody(context);

            body.setData(getParams().params);

            StatLogger.debug("PageIndexTask execute, page:" + getParams().pageParams.page + " , size:" + getParams().pageParams.size);

            // Page and size come straight from pageParams; with the Builder's default PageParams
            // both are 0.
            body.setPage(getParams().pageParams.page, getParams().pageParams.size, "");

            result.setBody(body.toString());
        } catch (Exception e) {
            throw new IllegalStateException("Unable to build the request body", e);
        }

        NetResponseHolder.NetResponse response = result.loadResult();
        Bundle resultBundle = parseResponse(task, response.content);

        // The from-cache flag is added only when true, so its absence means the reply came from
        // the network.
        if (response.fromCache) {
            resultBundle.putBoolean("cn.brivovia.library.network.datadroid.formCache", true);
        }

        return resultBundle;
    }

    @Override
    public Bundle parseResult(Result result) throws DataAccessException, ResponseException {
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }

        Bundle resultBundle = new Bundle();
        resultBundle.putParcelableArrayList("key_bundle_result", (ArrayList) JSON.parseArray(((JSONObject) result.getData()).optJSONArray("list").toString(), getParams().resultClass));

        // Paging information is optional: without a page object the bundle has no key_page_info
        // entry.
        JSONObject pageJson = result.getPage();

        if (pageJson != null) {
            PageInfo pageInfo = JSON.parseObject(pageJson.toString(), PageInfo.class);

            resultBundle.putParcelable("key_page_info", pageInfo);
        }

        resultBundle.putLong("code", result.getStateCode());

        return resultBundle;
    }
}
