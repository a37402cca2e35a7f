/*
 * Requests one page of guild gift packs with no filter, sending only paging in a signed, cacheable
 * body to a version 2 endpoint. The result goes to the inherited handleResult, and parseResult
 * turns a successful one into a Bundle with the list and page info or throws DataAccessException
 * carrying the server's state.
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
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuildGiftPageRequest extends RequestOperation {

	@Override
	public Bundle execute(Context context, Request request) throws DataAccessException,
			ResponseException {
		String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
		CachedRequest cachedRequest = new CachedRequest(context, url, request);
		cachedRequest.setCacheable(true);
		cachedRequest.setSigned(true);
		Body body = RequestHelper.buildNativeBody(context);
		// Every exception is caught here, not only JSONException, so a failure to read page or
		// size still lets the request go out with the base body.
		try {
			body.setPage(request.getInt("page"), request.getInt("size"), "");
		} catch (Exception e) {
		}
		// The body is serialised after paging is applied, so setPage must run before this point.
		cachedRequest.setBody(body.toString());
		final Result result = cachedRequest.send().result;
		
		return handleResult(request, result);
	}

	@Override
	protected Bundle parseResult(Result result) throws DataAccessException {
		Bundle bundle = new Bundle();
		if (result.checkResult()) {
			// The "list" entry is parsed from the data object; a null parse leaves the key out of
			// the Bundle.
			ArrayList<GuildGiftInfo> mGiftInfoList = GuildGiftInfo.parse(DensityUtil.getJsonArray(((JSONObject) result.getData()), "list")); //礼包列表
			if (mGiftInfoList != null) {
				bundle.putParcelableArrayList("list", mGiftInfoList);
			} 
			// Page info is stored whenever the result checks out, even if the list is missing.
			bundle.putParcelable("page", PageInfo.parse(result.getPage()));
		} else {
			throw new DataAccessException(result.getStateMsg(), result.getStateCode());
		}
		return bundle;
	}
}
