/*
 * Assigns one prize to a list of ucids. execute posts the prize id and the parsed ucid array and
 * passes the raw reply to the inherited handleResult. parseResult only checks the status.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖品分配
 *
 */
public class PrizeAssignOperation extends BrivoViaOperation
{
	
	/**
	 * Both values are read from the Request as strings. The ucid list string must hold JSON array
	 * text.
	 */
	public static final String KEY_PRIZE_ID = "prizeId";
	public static final String KEY_UCID_LIST = "ucidList";

	@Override
	public Bundle execute(Context context, Request request)
		throws ConnectionException, DataException, CustomRequestException 
	{
		String action = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		BrivoViaConnection connection = new BrivoViaConnection(context, action, request);
	
		Body body = OperationHelper.buildPostData(context);
	
		try {
			JSONObject data = new JSONObject();
			data.put(KEY_PRIZE_ID, request.getString(KEY_PRIZE_ID));
			// The ucid list text is parsed into a JSONArray here. Invalid text throws, skips
			// setData, and is only logged, and the request is still posted.
			data.put(KEY_UCID_LIST, new JSONArray(request.getString(KEY_UCID_LIST)));
			body.setData(data);
		} catch (JSONException e) {
			NgLog.warn(e);
		}
		
		connection.setPostText(body.toString());
		
		String result = connection.execute().body;
		
		return handleResult(request, result);
	}

	@Override
	protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException 
	{
		Bundle b = new Bundle();
		
		if (!result.checkResult()) {
			// A failed status throws with the server's message and code.
			throw new ConnectionException(result.getStateMsg(), result.getStateCode());
		}
		
		// On success the Bundle is empty, so the only success signal is that no exception was
		// thrown.
		return b;
	}
}
