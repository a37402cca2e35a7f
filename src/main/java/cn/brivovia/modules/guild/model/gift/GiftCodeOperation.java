/*
 * Posts a scene id and returns the code and params strings from the reply. execute builds a
 * one-field JSON body from the Request and passes the raw reply to the inherited handleResult.
 * parseResult throws on a failed status and otherwise copies both fields into the Bundle under
 * their own names.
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

public class GiftCodeOperation extends BrivoViaOperation {
	
	// 请求参数
	public static final String KEY_SCENE_ID = "sceneId";	
	
	// 返回参数
	public static final String KEY_CODE = "code";
	public static final String KEY_PARAMS = "params";

	@Override
	public Bundle execute(Context context, Request request)	throws ConnectionException, DataException, CustomRequestException {
		
		// 获取 接口地址
		String action = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		
		// 构建 网络连接
		BrivoViaConnection connection = new BrivoViaConnection(context, action, request);
		// 构建 Body
		Body body = OperationHelper.buildPostData(context);
		
		try {
			JSONObject data = new JSONObject();
			// The scene id is read from the Request as a string and sent unchanged.
			data.put(KEY_SCENE_ID, request.getString(KEY_SCENE_ID));
			
			body.setData(data);
		} catch (JSONException e) {
			// A JSON failure is only logged, and the request still goes out without data.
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
			// A failed status throws here with the server's message and code, so no Bundle is
			// returned.
			throw new ConnectionException(result.getStateMsg(), result.getStateCode());
		}
		JSONObject object = (JSONObject) result.getData();
		if (object != null) {
			// optString gives an empty string for a missing field, so a present data object never
			// produces a null code or params.
			b.putString(KEY_CODE, object.optString(KEY_CODE));
			b.putString(KEY_PARAMS, object.optString(KEY_PARAMS));
		}
		// Without a data object the Bundle is returned with neither key.
		return b;
	}
}
