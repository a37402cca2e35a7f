/*
 * Posts a scene id and an integer type, then returns whatever GuildGiftInfo.buildNoticeList builds
 * from the reply's data. The raw reply goes to the inherited handleResult. parseResult throws on a
 * failed status and otherwise stores the built object as a Parcelable under the literal key
 * "data".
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
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取提示列表
 *
 */
public class GiftNoticeListOperation extends BrivoViaOperation {
	
	/**
	 * Both keys are read from the Request and written under the same names into the posted JSON.
	 */
	public static final String KEY_SCENE_ID = "sceneId";	
	public static final String KEY_TYPE = "type";
	
	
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
			// type is read with getInt and sent as a number, while sceneId stays a string.
			data.put(KEY_TYPE, request.getInt(KEY_TYPE));
			body.setData(data);
		} catch (JSONException e) {
			// A JSON failure is only logged, and the request is still posted without data.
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
			// A failed status throws before buildNoticeList is reached.
			throw new ConnectionException(result.getStateMsg(), result.getStateCode());
		}
		GuildGiftInfo info = GuildGiftInfo.buildNoticeList((JSONObject) result.getData());
		// A null from buildNoticeList leaves the Bundle without a "data" entry instead of failing.
		if (info != null) {
			// The key is the literal "data", so callers must read it with the same string.
			b.putParcelable("data", info);
		}
		return b;
	}

}
