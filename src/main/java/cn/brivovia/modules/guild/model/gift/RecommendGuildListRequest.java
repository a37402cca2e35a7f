/*
 * Fetches the recommended guild list for a game and scene through a signed, cacheable request to a
 * version 2 endpoint. execute puts the game id and scene id into the body, sends it and hands the
 * result to the inherited handleResult. parseResult reads the "guilds" array from a successful
 * result into a Bundle, and throws DataAccessException otherwise.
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
import cn.brivovia.modules.guild.model.gift.pojo.RecommendGuildInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐公会列表
 */
public final class RecommendGuildListRequest extends RequestOperation {

	@Override
	public Bundle execute(Context context, Request request) throws DataAccessException,
			ResponseException {
		String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
		CachedRequest cachedRequest = new CachedRequest(context, url, request);
		cachedRequest.setCacheable(true);
		cachedRequest.setSigned(true);
		Body body = RequestHelper.buildNativeBody(context);
		// A JSONException is logged rather than rethrown, so the request goes out with whatever
		// fields were set.
		try {
			JSONObject jobject = new JSONObject();
			// gameId is read as an int and sceneId as a string; no paging is sent, so one request
			// returns the full recommendation set.
			jobject.put("gameId", request.getInt("gameId")); // 游戏gameid
			jobject.put("sceneId", request.getString("sceneId"));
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
			JSONObject jsonObject = (JSONObject) result.getData();
			// A null data object yields an empty Bundle rather than an exception.
			if(jsonObject != null) {
				// 推荐公会
				ArrayList<RecommendGuildInfo> guildList = RecommendGuildInfo.parse(DensityUtil.getJsonArray(((JSONObject) result.getData()), "guilds"));
				if(guildList != null) {
					// The key "guilds" matches the JSON field it was parsed from and is set only
					// when parsing gives a list.
					bundle.putParcelableArrayList("guilds", guildList);
				}
			}
		} else {
			// The exception carries the server's state message and code so callers can react to
			// specific failures.
			throw new DataAccessException(result.getStateMsg(), result.getStateCode());
		}
		return bundle;
	}
}
