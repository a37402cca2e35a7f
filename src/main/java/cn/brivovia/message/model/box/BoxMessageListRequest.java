/*
 * Network request for the box message list. configureRequest sets the path and turns off both
 * caches, and execute sends the request with an empty JSON body. parseResult turns the list array
 * in the response data into BoxMessage objects through fastjson.
 */
package cn.brivovia.message.model.box;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.config.URIConfig;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.message.model.pojo.bo.BoxMessage;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息盒子的消息列表: the signed-in account's box messages from the server ("list", each a
 * BoxMessage), under "key_bundle_result". Never answered from a cache: each push asks again.
 */
public final class BoxMessageListRequest extends BaseNetRequest {

    @Override
    protected void configureRequest(Request request) {
        request.setRequestPath(URIConfig.URI_GET_BOX_MESSAGE_LIST);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException,
            ResponseException {
        // The body is an empty JSON object, so the request carries no parameters of its own.
        return sendRequest(context, request, 1, 0, new JSONObject(), false, false);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataAccessException {
        // Starts from the bundle the base class builds from the result, then adds the parsed list
        // to it.
        Bundle bundle = resultToBundle(result);
        // The data is cast to JSONObject. A response without a list array parses "[]" instead, so
        // the bundle holds an empty list rather than null.
        JSONArray list = ((JSONObject) result.getData()).optJSONArray("list");
        bundle.putParcelableArrayList("key_bundle_result",
                new ArrayList<>(JSON.parseArray(list != null ? list.toString() : "[]", BoxMessage.class)));
        return bundle;
    }
}
