/*
 * Asks the server whether a business action needs a captcha, sending bizType and bizParams taken
 * from the Request. The raw reply goes to the inherited handleResult. parseResult throws on a
 * failed status and otherwise copies isNeedCaptcha and captchaKey into the Bundle under the same
 * names.
 */
package cn.brivovia.modules.guild.model.gift;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BizCaptchaOperation extends BrivoViaOperation {
	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException,
			CustomRequestException {

		// 获取 接口地址
		String action = OperationHelper.buildUrlByServer(
				2, request.getRequestPath());

		// 构建 网络连接
		BrivoViaConnection connection = new BrivoViaConnection(context, action,
				request);
		// 构建 Body
		Body body = OperationHelper.buildPostData(context);

		try {
			JSONObject data = new JSONObject();
			// These keys are string literals, not constants, so callers must put exactly bizType
			// as an int and bizParams as a string.
			data.put("bizType", request.getInt("bizType"));
			data.put("bizParams", request.getString("bizParams"));
			body.setData(data);
		} catch (JSONException e) {
			// On a JSON failure the data is never set on the body, yet the request below is still
			// posted.
			NgLog.warn(e);
		}

		connection.setPostText(body.toString());

		String result = connection.execute().body;

		return handleResult(request, result);
	}

	@Override
	protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
		Bundle b = new Bundle();

		if (!result.checkResult()) {
			throw new ConnectionException(result.getStateMsg(), result.getStateCode());
		}

		JSONObject data = (JSONObject) result.getData();

		if (null != data) {
			// If a field is missing, optBoolean gives false and optString gives an empty string,
			// so a sparse reply yields false and "".
			b.putBoolean("isNeedCaptcha", data.optBoolean("isNeedCaptcha"));
			b.putString("captchaKey", data.optString("captchaKey"));
		}
		// Without a data object the Bundle is returned with neither key.
		return b;
	}
}
