/*
 * Fetches one page of prizes of a given type. execute puts prizeType into data and the page and
 * size values into the body's page fields, then passes the raw reply to the inherited
 * handleResult. parseResult throws on a failed status and returns the parsed PrizeInfo list plus a
 * PageInfo.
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
import cn.brivovia.modules.guild.model.gift.pojo.PrizeInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖品列表
 *
 */
public class PrizeListOperation extends BrivoViaOperation {
	
	/**
	 * prizeType is read from the Request with getInt and sent as a number.
	 */
	public static final String KEY_PRIZE_TYPE = "prizeType"; // 奖品类型
	public static final String KEY_LIST = "list";
		
	
	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException,
			CustomRequestException 
	{
		
		String action = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		BrivoViaConnection connection = new BrivoViaConnection(context, action, request);
		
		Body body = OperationHelper.buildPostData(context);
		// Here data is created outside the try, so only the put and paging calls sit inside it.
		JSONObject data = new JSONObject();
		try {
			data.put(KEY_PRIZE_TYPE, request.getInt(KEY_PRIZE_TYPE));
			body.setData(data);
			// page and size come from the Request, and the third paging argument is an empty
			// string.
			body.setPage(request.getInt("page"), request.getInt("size"), "");
		} catch (JSONException e) {
			// A JSON failure is printed with printStackTrace, not NgLog, and the request still
			// goes out.
			e.printStackTrace();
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
		
		// The list is read from data's list field. If PrizeInfo.parse returns null, the list key
		// is left out.
		ArrayList<PrizeInfo> list = PrizeInfo.parse(data.optJSONArray(KEY_LIST));
		if (list != null) {
			b.putParcelableArrayList(KEY_LIST, list);
		}
		// PageInfo comes from the result's page part and is put whether or not a list entry was
		// added.
		b.putParcelable("page", PageInfo.parse(result.getPage()));
		return b;
	}
}
