/*
 * Runs a request described by the public config field, which must be set before configureRequest
 * or executeRequest runs. configureRequest copies the config's path and cache settings onto the
 * Request and stores host, api host flag, data, page and path as request values. executeRequest
 * reads host and flag back and builds a combined body from config.items or a simple one from
 * config.params. It posts that body through CachedRequest, sends the same intercept notification
 * as BaseNetRequest and parses the reply into config.resultClass.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.network.net.model.ReqBodyEx;
import cn.brivovia.library.network.net.model.ReqCombineEx;
import cn.brivovia.library.network.net.model.ReqOptionEx;
import cn.brivovia.library.network.net.model.ReqSimpleEx;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.request.RequestFactory;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.genericframework.basic.GenericFramework;

public abstract class ConfigurableRequest<T extends RespBodyEx> extends RequestOperation {

    public RequestConfig config;

    @Override
    protected final void configureRequest(Request request) {
        request.setCacheKey(config.cacheKey);
        request.setRequestPath(config.requestPath);
        request.setMemoryCacheEnabled(config.memoryCacheEnabled);
        request.setDataCacheEnabled(config.dataCacheEnabled);
        request.setForceRequestEnabled(config.forceRequestEnabled);
        request.setCacheTime(config.cacheTime);

        // Gets a new nanoTime-based value on every configureRequest call.
        request.put("cache_key", "t:" + System.nanoTime());
        request.put("host", config.host);
        request.put("api_host", config.apiHostFlag);
        request.put("data", config.data == null ? "" : config.data.toString());
        // Page index and size are stored only when a page is set.
        if (config.page != null) {
            request.put("page", config.page.pageIndex);
            request.put("size", config.page.pageSize);
        }
        request.put("url", config.requestPath);
    }

    @SuppressWarnings("unchecked")
    public final T executeRequest(Context context, Request request, boolean fillData) throws DataAccessException {
        // A stored host of 0, as when none was set, becomes 1; host 3 stays 3.
        int host = request.getInt("host") == 0 ? 1 : request.getInt("host");
        int apiHostFlag = request.getInt("api_host") == 0 ? 0 : request.getInt("api_host");

        // When fillData is true this picks the combined body built from config.items, otherwise
        // the simple body from config.params. The casts below assume the factory returned the
        // matching type.
        ReqBodyEx body = fillData ? RequestFactory.getCombineRequest(context) : RequestFactory.getSimpleRequest(context);
        if (fillData) {
            ((ReqCombineEx) body).setData(config.items);
            ReqOptionEx option = null;
            // A null or empty combineMode leaves the option null.
            if (!TextUtils.isEmpty(config.combineMode)) {
                option = new ReqOptionEx();
                option.setCombineMode(config.combineMode);
            }
            ((ReqCombineEx) body).setOption(option);
        } else {
            ((ReqSimpleEx) body).setData(config.params);
        }

        String url = RequestHelper.buildVersionedIndexedUrl(host, request.getRequestPath(), apiHostFlag);

        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        // One flag, flagsEnabled, drives both caches of the CachedRequest;
        // config.memoryCacheEnabled and dataCacheEnabled reach only the Request, through
        // configureRequest.
        cachedRequest.setMemoryCacheEnabled(config.flagsEnabled);
        cachedRequest.setDataCacheEnabled(config.flagsEnabled);
        cachedRequest.setBody(RequestFactory.toJson(body));
        NetResponse response = cachedRequest.execute();
        Bundle args = new Bundle();
        args.putString("response", response.body);
        args.putParcelable("request", request);
        GenericFramework.getInstance().getEnvironment().sendNotification("base_msg_intercept_request", args);

        RespBodyEx resp = RequestFactory.parseBody(response.body, config.resultClass);
        resp = validateResponse(request, resp);
        return (T) resp;
    }

    /**
     * A body passes when RequestFactory.isSuccess accepts it or when it has no state. Otherwise
     * its state code and message are copied onto the Request and the body is returned as it is. If
     * that copying throws, null comes back and executeRequest returns null.
     */
    private static RespBodyEx validateResponse(Request request, RespBodyEx body) {
        final boolean noError = RequestFactory.isSuccess(body) || body.getState() == null;
        if (!noError) try {
            request.setErrorCode(body.getState().getCode());
            request.setErrorMessage(body.getState().getMsg());
        } catch (Exception e) {
            body = null;
        }
        return body;
    }
}
