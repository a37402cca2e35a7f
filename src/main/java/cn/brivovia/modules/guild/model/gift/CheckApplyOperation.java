/*
 * Posts one scene id and reads back the hasApply flag as a boolean in a Bundle. execute builds the
 * body from the Request and passes the raw reply to the inherited handleResult. parseResult throws
 * on a failed status before it reads any field.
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

public class CheckApplyOperation extends BrivoViaOperation {
	
	// 请求参数
	public static final String KEY_SCENE_ID = "sceneId";	
	
	// 返回参数
	public static final String KEY_HAS_APPLY = "hasApply";	

	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		// 获取 接口地址
		String action = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		
		// 构建 网络连接
		BrivoViaConnection connection = new BrivoViaConnection(context, action, request);
		
		// 构建 Body
		Body body = OperationHelper.buildPostData(context);
		
		try {
			JSONObject data = new JSONObject();
			// The scene id is read from the Request as a string and sent as a string.
			data.put(KEY_SCENE_ID, request.getString(KEY_SCENE_ID));
			
			body.setData(data);
		} catch (JSONException e) {
			// A JSON failure is only logged, and the request still goes out without data set on
			// the body.
			NgLog.warn(e);
		}
		
		// 设置 Post Body
		connection.setPostText(body.toString());
		
		// 获取 结果
		String result = connection.execute().body;
		
		return handleResult(request, result);
	}
	
	@Override
	protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
		Bundle b = new Bundle();
		
		// A failed status becomes a ConnectionException that carries the server's message and
		// code.
		if (!result.checkResult()) {
			throw new ConnectionException(result.getStateMsg(), result.getStateCode());
		}
		JSONObject object = (JSONObject) result.getData();
		if (object != null) {
			// optBoolean yields false when hasApply is missing, so a reply without it looks the
			// same as an explicit false.
			b.putBoolean(KEY_HAS_APPLY, object.optBoolean(KEY_HAS_APPLY));
		}
		// Without a data object the Bundle has no hasApply entry, and Bundle.getBoolean on it then
		// also returns false.
		return b;
	}
}
