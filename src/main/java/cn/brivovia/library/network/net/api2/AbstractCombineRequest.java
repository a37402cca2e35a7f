/*
 * Bundles several sub-requests into one compressed, encrypted call to the combine path, and leaves
 * decoding of the combined reply to subclasses. The instance holds a CombineRequestInfo.
 * configureRequest stores it in the Request under "server_request_info", and execute reads it back
 * from that same Request, so configureRequest must run on that Request before execute. Each
 * sub-request becomes one JSON object in the body's data array, in list order. sourceType picks
 * the base URL through RequestHelper.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象的组合请求实现类
 */
public abstract class AbstractCombineRequest extends BaseNetRequest {
	// 待提交的组合请求数据
	public CombineRequestInfo requestInfo;

	/**
	 * Index passed to RequestHelper.buildIndexedContextUrl; the constructor that takes only an
	 * info object leaves it at 1.
	 */
	protected int sourceType = 1;

	/**
	 * 组合请求默认sourceType=1
	 */
	public AbstractCombineRequest(int reqSourceType) {
		// Starts with an empty info object; its sub-request list must be filled before execute, or
		// execute throws ResponseException.
		requestInfo = new CombineRequestInfo();
		sourceType = reqSourceType;
	}

	/**
	 * 如果使用了AbstractCombineRequest，必须实现parseResult(Result result)方法
	 */
	@Override
	protected abstract Bundle parseResult(Result result)
			throws DataAccessException, ResponseException;

	/**
	 * 继承子类，根据不同情况，重写本方法实现不同的组合请求
	 */
	public void prepareRequestInfo(CombineRequestInfo combineRequestinfo) {
	}

	public AbstractCombineRequest(CombineRequestInfo combineRequestinfo) {
		requestInfo = combineRequestinfo;
	}

	public AbstractCombineRequest(CombineRequestInfo combineRequestinfo,
								  int reqSourceType) {
		// Chains to the info-only constructor, then replaces the default source type of 1.
		this(combineRequestinfo);
		sourceType = reqSourceType;
	}

	@Override
	protected void configureRequest(Request request) {
		request.setRequestPath("/combine");
		// execute reads the info back only from this key; a Request without it fails in execute
		// with ResponseException.
		request.put("server_request_info", requestInfo);
	}

	@Override
	public final Bundle execute(Context context, Request request)
			throws DataAccessException, NetworkTimeoutException,
			ResponseException {
		String url = RequestHelper.buildIndexedContextUrl(context, sourceType, request.getRequestPath());

		CachedRequest ar = new CachedRequest(context, url, request);
		ar.setCompressEnabled(true);
		ar.setEncryptEnabled(true);

		// 1.构建BODY参数
		Body body = RequestHelper.buildNativeBody(context);
		JSONArray dataArray = new JSONArray();

		CombineRequestInfo serverRequestInfo = null;
		if (request.contains("server_request_info")) {

			serverRequestInfo = (CombineRequestInfo) request
					.getParcelable("server_request_info");
		} else {
			throw new ResponseException(
					"request does not contains params server_request_info.");
		}

		// A null info, a null list and an empty list are all rejected before any body is built or
		// sent.
		if (serverRequestInfo == null
				|| serverRequestInfo.combineRequestInfos == null
				|| serverRequestInfo.combineRequestInfos.size() == 0) {
			throw new ResponseException(
					"param server_request_info is null or serverRequestInfos is null or serverRequestInfos's size is 0.");
		}

		try {
			for (CombineRequest subRequest : serverRequestInfo.combineRequestInfos) {
				// A null or empty requestParams or pageInfo becomes null rather than an empty JSON
				// object; a string that is not valid JSON raises JSONException, which aborts the
				// whole batch.
				JSONObject contents = TextUtils.isEmpty(subRequest.requestParams) ? null
						: new JSONObject(subRequest.requestParams);
				JSONObject pageInfo = TextUtils.isEmpty(subRequest.pageInfo) ? null
						: new JSONObject(String.valueOf(subRequest.pageInfo));
				// A non-empty allRequestParams wins: that prebuilt string is used for the item,
				// and requestParams and pageInfo are not used.
				if (TextUtils.isEmpty(subRequest.allRequestParams)) {
					JSONObject requestInfo = RequestHelper
							.buildRequestJson(subRequest.requestAlias,
									subRequest.requestURI, contents, pageInfo);
					dataArray.put(requestInfo);
				} else {
					JSONObject params = RequestHelper.buildJsonFromString(
							subRequest.requestAlias, subRequest.requestURI,
							subRequest.allRequestParams);
					dataArray.put(params);
				}
			}

			body.setData(dataArray);
			// Only the exact string "serial" adds an option to the body; any other mode sends no
			// option.
			if (serverRequestInfo.combineMode
					.equals("serial")) {// 串行模式时设置组合方式
				body.setOption(CombineRequestInfo
						.getCombineModeObject(serverRequestInfo.combineMode));
			}
		} catch (JSONException e) {
			StatLogger.logError(e);
			throw new ResponseException("build combine request list error:"
					+ e.getMessage());
		}
		ar.setBody(body.toString());

		// The response content goes to the inherited parseResponse together with the original
		// Request.
		return parseResponse(request, ar.execute().content);
	}
}
