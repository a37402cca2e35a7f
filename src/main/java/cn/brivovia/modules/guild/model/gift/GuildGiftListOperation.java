/*
 * Fetches one page of guild gift entries by type. execute puts the type into data and the paging
 * values into the body's page fields, then passes the raw reply to the inherited handleResult.
 * parseResult throws on a failed status and then returns the parsed list plus a PageInfo taken
 * from the result's page part.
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
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GuildGiftListOperation extends BrivoViaOperation {
	
	public static final String KEY_LIST = "list";
	
	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		
		String action = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		
		BrivoViaConnection connection = new BrivoViaConnection(context, action, request);
		
		Body body = OperationHelper.buildPostData(context);
		try {
			JSONObject data = new JSONObject();
			// type is read with getInt and sent inside data, while paging goes into the body's own
			// page fields on the next line.
			data.put("type", request.getInt("type"));
			body.setData(data);
			// page and size are read from the Request with getInt, and the third argument is
			// passed as an empty string.
			body.setPage(request.getInt("page"), request.getInt("size"), "");
		} catch (JSONException e) {
			// A JSON failure here is printed with printStackTrace rather than logged through
			// NgLog, and the request is still posted.
			e.printStackTrace();
		}
		
		connection.setPostText(body.toString());
		
		String result = connection.execute().body;
		
		return handleResult(request, result);
		
	}

	@Override
	protected Bundle parseResult(Result result)
			throws DataException, ConnectionException, CustomRequestException {
		
		Bundle b = new Bundle();
		
		if (!result.checkResult()) {
			throw new ConnectionException(result.getStateMsg(), result.getStateCode());
		}
		
		JSONObject data = (JSONObject) result.getData();
		
		// The list is read from the list field of the data object. If GuildGiftInfo.parse returns
		// null, the key is left out of the Bundle.
		ArrayList<GuildGiftInfo> list = GuildGiftInfo.parse(data.optJSONArray(KEY_LIST));
		if (list != null) {
			b.putParcelableArrayList(KEY_LIST, list);
		}
		// PageInfo is parsed from the result's page part, not from data, and it is put even when
		// no list entry is.
		b.putParcelable("page", PageInfo.parse(result.getPage()));
		return b;
	}

}
