/*
 * Fetches notice content for a scene through a signed, cacheable request to a version 2 endpoint.
 * execute sends the scene id, assign type and a condition that arrives as a string and is parsed
 * into JSON before it is added. parseResult builds one GuildGiftInfo from the data object and
 * stores it under "data", with no paging.
 */
package cn.brivovia.modules.guild.model.gift;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公会公告
 */
public final class GuildNoticeRequest extends RequestOperation {

	@Override
	public Bundle execute(Context context, Request request) throws DataAccessException,
			ResponseException {
		String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
		CachedRequest cachedRequest = new CachedRequest(context, url, request);
		cachedRequest.setCacheable(true);
		cachedRequest.setSigned(true);
		Body body = RequestHelper.buildNativeBody(context);
		// Unlike the list requests, a JSONException here is logged through StatLogger, and the
		// request is still sent.
		try {
			JSONObject jobject = new JSONObject();
			jobject.put("sceneId", request.getString("sceneId"));
			jobject.put("assignType", request.getInt("assignType"));
	        String condition = request.getString("condition");
	        // condition arrives as a JSON string and is converted before insertion, so the server
	        // receives a nested object rather than text.
	        jobject.put("condition", DensityUtil.parseJson(condition));
			body.setData(jobject);
		} catch (JSONException e) {
			StatLogger.logException(e);
		}
		cachedRequest.setBody(body.toString());
		final Result result = cachedRequest.send().result;
		
		return handleResult(request, result);
	}

	@Override
	protected Bundle parseResult(Result result) throws DataAccessException {
		Bundle bundle = new Bundle();
		if (result.checkResult()) {
			// The whole data object is passed to buildNoticeList, and nothing is stored when it
			// returns null.
			GuildGiftInfo giftInfo = GuildGiftInfo.buildNoticeList((JSONObject) result.getData());
			if (giftInfo != null) {
                bundle.putParcelable("data", giftInfo);
            }
		} else {
			// A failed result throws with the server's state message and code instead of returning
			// an empty Bundle.
			throw new DataAccessException(result.getStateMsg(), result.getStateCode());
		}
		return bundle;
	}
}
