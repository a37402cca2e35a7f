/*
 * Posts a scene id and an apply count and returns the reclaim time string from the reply. execute
 * builds the JSON body from the Request and passes the raw reply to the inherited handleResult.
 * parseResult throws on a failed status and otherwise copies reclaimTime into the Bundle.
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

public class ReclaimGiftOperation extends BrivoViaOperation {
	
	// 请求参数
	public static final String KEY_SCENE_ID = "sceneId";	
	/**
	 * Both request keys are read from the Request and written under the same names. sceneId is a
	 * string and applyCount is an int.
	 */
	public static final String KEY_APPLY_COUNT = "applyCount";
	
	// 返回参数
	public static final String KEY_RECLAIM_TIME = "reclaimTime";	
		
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
			data.put(KEY_SCENE_ID, request.getString(KEY_SCENE_ID));
			// applyCount is read with getInt, so it is sent as a JSON number.
			data.put(KEY_APPLY_COUNT, request.getInt(KEY_APPLY_COUNT));			
			body.setData(data);
		} catch (JSONException e) {
			// A JSON failure is only logged, and the request is still posted without data.
			NgLog.warn(e);
		}
		
		// 设置 Post Body
		connection.setPostText(body.toString());
		
		// 获取 结果
		String result = connection.execute().body;
		
		return handleResult(request, result);// 解析结果
	}
	
	@Override
	protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
		Bundle b = new Bundle();
		
		if (!result.checkResult()) {
			// A failed status throws with the server's message and code before any field is read.
			throw new ConnectionException(result.getStateMsg(), result.getStateCode());
		}
		JSONObject object = (JSONObject) result.getData();
		if (object != null) {
			// reclaimTime is read with optString and stays a string, so a missing field gives an
			// empty string and nothing parses it into a time here.
			b.putString(KEY_RECLAIM_TIME, object.optString(KEY_RECLAIM_TIME));
		}
		// Without a data object the Bundle is returned with no reclaimTime entry.
		return b;
	}
}
