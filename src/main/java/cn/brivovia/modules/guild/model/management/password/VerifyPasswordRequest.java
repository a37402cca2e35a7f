/*
 * Checks a password for a guild by posting the password, passed through DensityUtil.encrypt,
 * together with the guild id, with no caching. execute builds and posts the body and hands the
 * reply to the inherited processResponse. parseResult throws when the state check fails and
 * otherwise returns the state code and message.
 */
package cn.brivovia.modules.guild.model.management.password;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;

import org.json.JSONObject;

/**
 * 验证密码
 */
public final class VerifyPasswordRequest extends RequestOperation {
	public VerifyPasswordRequest() {
	}

	@Override
	public final Bundle execute(Context context, Request request) throws DataAccessException,
			ResponseException {
		String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
		CachedRequest cr = new CachedRequest(context, url, request);
		// Caching is off, so every verification goes to the server and no reply is kept.
		cr.setUseCache(false);
		cr.setSaveCache(false);
		Body body = RequestHelper.buildNativeBody(context);

		JSONObject jsonObject = new JSONObject();
		try {
			// The password is posted as returned by DensityUtil.encrypt, not as read from the
			// request. If this or the next put throws, the error is only logged and setData is
			// skipped.
			jsonObject.put("password", DensityUtil.encrypt(request.getString("password")));
			jsonObject.put("guildId", request.getLong("guildId"));
            body.setData(jsonObject);
		} catch (Exception e) {
			StatLogger.logError(e);
		}

		cr.setPostBody(body.toString());
		cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse holder = cr.loadResult();
		StatLogger.log(holder.content);

		return processResponse(request, holder.content);
	}

	@Override
	protected final Bundle parseResult(Result result) throws DataAccessException {
		// A failed state becomes a DataAccessException with the server's message and code; a
		// success needs no data and returns the same pair as "code" and "msg".
		if (!result.checkResultWithoutData()) {
			throw new DataAccessException(result.getStateMsg(), result.getStateCode());
		}

		int code = result.getStateCode();
		String msg = result.getStateMsg();

		Bundle bundle = new Bundle();
		bundle.putInt("code", code);
		bundle.putString("msg", msg);

		return bundle;
	}
}
