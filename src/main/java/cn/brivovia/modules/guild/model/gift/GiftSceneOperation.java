/*
 * Posts a scene id to the request path and passes the raw reply to the inherited handleResult. The
 * body is built the same way as in the other gift operations. parseResult is overridden to return
 * null and reads nothing from the result.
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

public class GiftSceneOperation extends BrivoViaOperation {
	
	// 请求参数
	public static final String KEY_SCENE_ID = "sceneId";	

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
			// The scene id is read from the Request as a string and sent as the only data field.
			data.put(KEY_SCENE_ID, request.getString(KEY_SCENE_ID));
			
			body.setData(data);
		} catch (JSONException e) {
			// A JSON failure is only logged, and the request is still posted.
			NgLog.warn(e);
		}
		
		connection.setPostText(body.toString());
		
		String result = connection.execute().body;
		
		return handleResult(request, result);
	}
	
	@Override
	protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
		// Returns null without looking at the state or data of the result.
		return null;
	}
}
