/*
 * Fetches the switch configuration list for the "my space" area and turns its "configs" array into
 * UserCoinCWInfo items. configureRequest picks the cache policy from a stored flag and records
 * type. execute copies type from the Request into the body, and parseResult maps each config
 * object field by field.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCoinCWInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的空间开关配置列表
 */
public final class UserCoinCwListRequest extends BaseNetRequest {

	private final String typeKey = "type";

	/**
	 * Stays 0 because the constructor never assigns it, so every request sends type 0.
	 */
	private int type = 0;

	public UserCoinCwListRequest(int type) {
		// 参数不参与请求，type固定为0
	}

	@Override
	protected final Bundle parseResult(Result result)
			throws ResponseException {
		// A failed state returns an empty Bundle without "list" and without throwing.
		Bundle res = new Bundle();
		if (result.checkResult()) {
			try {
				JSONObject data = new JSONObject(result.getData().toString());
                JSONArray dataArray = data.optJSONArray("configs");
                ArrayList<UserCoinCWInfo> coinCWList = new ArrayList<UserCoinCWInfo>();
                // An absent or empty array still puts an empty list under "list", so a successful
                // reply always carries the key.
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0, len = dataArray.length(); i < len; i++) {
                    	UserCoinCWInfo coinCWInfo = new UserCoinCWInfo();
                    	JSONObject coinCWObj = dataArray.optJSONObject(i);
                    	// The opt getters fill in defaults for missing fields (0, false and an
                    	// empty string); the server's "iconUrl" is stored in icon.
                    	coinCWInfo.type = coinCWObj.optInt("type");
                    	coinCWInfo.enabled = coinCWObj.optBoolean("enabled");
                    	coinCWInfo.name = coinCWObj.optString("name");
                    	coinCWInfo.summary = coinCWObj.optString("summary");
                    	coinCWInfo.icon = coinCWObj.optString("iconUrl");
                    	coinCWInfo.gotoUrl = coinCWObj.optString("gotoUrl");
                    	coinCWList.add(coinCWInfo);
                    }
                }
				res.putParcelableArrayList("list", coinCWList);
			} catch (JSONException e) {
				throw new ResponseException("parse coin cw list data fail! error msg : " + e.getMessage());
			}
		}

		return res;
	}

	@Override
	protected final void configureRequest(Request request) {
		request.setRequestPath("/api/layout.myspace.getSwitchConfig");
		// The stored flag defaults to false. When set, a cache time of 15 * 60 = 900 is used. When
		// not set, forced request is on and no cache time is set here. Both branches keep the
		// memory and disk caches on.
		boolean hasGoldIconCloudConfig = AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_has_gold_icon_system_config",false);
		if (hasGoldIconCloudConfig) {
			request.setMemoryCacheEnabled(true);
			request.setCacheTime(15 * 60);
			request.setDataCacheEnabled(true);// 打开本地缓存配置
		} else {
			request.setForceRequestEnabled(true);
			request.setMemoryCacheEnabled(true);
			request.setDataCacheEnabled(true);// 打开本地缓存配置
		}
		request.put(typeKey, type);
	}

	@Override
	public final Bundle execute(Context context, Request request)
			throws DataAccessException, NetworkTimeoutException,
			ResponseException {
		String url = RequestHelper.buildBaseUrl(request.getRequestPath());

		CachedRequest ar = new CachedRequest(context, url, request);
		ar.setCompressEnabled(true);
		ar.setEncryptEnabled(true);

		Body body = RequestHelper.buildNativeBody(context);
		// A null native body fails before any network call.
		if (body == null) {
			throw new ResponseException("build client params fail!");
		}
		// A JSONException here is only logged, and the body is then sent without the type data.
		try {
			JSONObject joData = new JSONObject();
			joData.put(typeKey, request.getInt(typeKey));
			body.setData(joData);
		} catch (JSONException e) {
			StatLogger.logError(e);
		}
		ar.setBody(body.toString());

		return parseResponse(request, ar.execute().content);
	}

}
