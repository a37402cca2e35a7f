/*
 * Posts a scene id and a list of ucids to the request path and returns the failure info the server
 * reports. execute builds the JSON body from the Request and hands the raw reply to the inherited
 * handleResult. parseResult throws on a failed status and otherwise wraps the data object with
 * AssignGiftInfo.parse.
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
import cn.brivovia.modules.guild.model.gift.pojo.AssignGiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignGiftOperation extends BrivoViaOperation {
	
	// 请求参数
	public static final String KEY_SCENE_ID = "sceneId";	
	/**
	 * The Request holds this value as a string of JSON array text, for example "[1,2]", and that
	 * text is parsed into a JSONArray before sending.
	 */
	public static final String KEY_UCID_LIST = "ucidList";
	
	// 返回结果
	public static final String KEY_FAILURE_LIST = "failureList";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException,
			CustomRequestException {
		// 获取 接口地址
		String action = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		
		// 构建 网络连接
		BrivoViaConnection connection = new BrivoViaConnection(context, action, request);
		
		// 构建 Body
		Body body = OperationHelper.buildPostData(context);
		
		try {
			JSONObject data = new JSONObject();
			data.put(KEY_SCENE_ID, request.getString(KEY_SCENE_ID));
			// If the string is not valid JSON array text, this throws JSONException. The exception
			// is logged below, setData is skipped, and the request is still posted.
			data.put(KEY_UCID_LIST, new JSONArray(request.getString(KEY_UCID_LIST)));
			
			body.setData(data);
		} catch (JSONException e) {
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
			// A failed status throws here, so the caller never receives a partly filled Bundle.
			throw new ConnectionException(result.getStateMsg(), result.getStateCode());
		}
		JSONObject object = (JSONObject) result.getData();
		if (object != null) {
			// The whole data object is parsed, not just a failureList field. Without a data object
			// the Bundle has no entry under this key.
			b.putParcelable(KEY_FAILURE_LIST, AssignGiftInfo.parse(object));
		}
		return b;
	}
}
