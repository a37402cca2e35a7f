/*
 * Assembles an HttpRequest2 through chained setters that forward to it, then build serializes the
 * params map, with a fresh client context added, as JSON, encrypts it with CodecUtils as the body
 * and adds a text/plain Content-Type header. build returns the same request object each time,
 * ready for execute.
 */
package com.ali.money.shield.sdk.net.http;

import android.os.Build;

import com.ali.money.shield.sdk.codec.CodecUtils;
import com.ali.money.shield.sdk.config.Config;
import com.ali.money.shield.sdk.environment.EnvironmentUtils;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {
	private static final String logTag = LogHelper.makeLogTag(RequestBuilder.class);
	private HttpRequest2 request;
	private Map<String, Object> params;

	public RequestBuilder() {
		params = new HashMap<String, Object>();
		request = new HttpRequest2();
	}

	/**
	 * The context holds a millisecond timestamp, os fixed at 0, the Android release and the
	 * product version, giving a body like {"context":{...}}.
	 */
	private String buildBody() {
		JSONObject context = new JSONObject();
		context.put("timestamp", System.currentTimeMillis());
		context.put("os", 0);
		context.put("osVer", Build.VERSION.RELEASE);
		context.put("clientVer", Config.getDataProvider().getProductVersion());

		params.put("context", context);

		return JSON.toJSONString(params);
	}

	public HttpRequest2 build() {
		String body = buildBody();
		request.addHeader("Content-Type", "text/plain");
		request.setBody(CodecUtils.encrypt(body));
		QdLog.d(logTag, "body:" + body);
		return request;
	}

	public RequestBuilder setListener(ResponseListener listener) {
		request.setListener(listener);
		return this;
	}

	public RequestBuilder setMethod(String method) {
		request.setMethod(method);
		return this;
	}

	/**
	 * The environment's domain is prefixed here, and setUrl then appends the ak and v query
	 * parameters.
	 */
	public RequestBuilder setPath(String httpPath) {
		request.setUrl(EnvironmentUtils.getDomain() + httpPath);
		return this;
	}

}
