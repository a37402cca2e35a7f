/*
 * Applies for a gift and fetches guild info in one combined POST, then turns the reply into a
 * Bundle. execute puts two sub-requests into a JSON array. Each sub-request is tagged with a
 * callback key, and the body asks for serial mode. The raw reply goes to the inherited
 * handleResult. parseResult, the override, reads each sub-reply by its callback key. It returns
 * the consume and assign fields when the apply call succeeds, or the contribution from the guild
 * info when the apply call fails with state code 5002665.
 */
package cn.brivovia.modules.guild.model.gift;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请礼包，会额外增加一个对 myGuild 接口的调用，取贡献度
 *
 */
public class ApplyGiftOperation extends BrivoViaOperation {
	
	/**
	 * Each of these keys is read from the incoming Request and written under the same name into
	 * the apply sub-request's JSON.
	 */
	public static final String KEY_SCENE_ID = "sceneId";	
	public static final String KEY_APPLY_COUNT = "applyCount";
	
	// 返回参数
	public static final String KEY_CONSUME_TYPE = "consumeType";
	/**
	 * Output keys: parseResult uses the same names to read the reply fields and to store them in
	 * the Bundle.
	 */
	public static final String KEY_CONSUME_PRICE = "consumePrice";
	public static final String KEY_ASSIGN_TYPE = "assignType";
	public static final String KEY_CONTRIBUTION = "contribution";
	public static final String KEY_LEVEL_NOT_ENOUGH="level_not_enough";
	
	// 返回接口业务码的key
	public static final String KEY_CALLBACK_APPLY_GIFT = "call_back_apply_gift";
	/**
	 * The callback keys tag each sub-request in the combined body, and parseResult uses them to
	 * find each sub-reply in the combined data object.
	 */
	public static final String KEY_CALLBACK_GUILD_INFO = "call_back_guild_info";
	
	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		// 获取 接口地址
		String action = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		
		// 构建 网络连接
		BrivoViaConnection connection = new BrivoViaConnection(context, action, request);
		
		// 构建 Body
		Body body = OperationHelper.buildPostData(context);
		
		// 合并的请求
		JSONArray data = new JSONArray();
		
		try {
			// 申请礼包接口
			JSONObject applyJSON = new JSONObject();
			applyJSON.put(KEY_SCENE_ID, request.getString(KEY_SCENE_ID));
			applyJSON.put(KEY_APPLY_COUNT, request.getInt(KEY_APPLY_COUNT));
			// The apply call goes into the array first and the guild-info call second.
			data.put(OperationHelper.buildDataJsonObject(KEY_CALLBACK_APPLY_GIFT, "guild.storage.gift.applyGift", applyJSON, null));
			
			// 公会基本信息接口
			JSONObject guildInfoJSON = new JSONObject();
			// The guild-info call takes no parameters, so an empty object is sent as its data.
			data.put(OperationHelper.buildDataJsonObject(KEY_CALLBACK_GUILD_INFO, "guild.basic.getMyGuildInfo", guildInfoJSON, null));
			
			//合并的请求 和请求顺序一致
			body.setData(data);
			body.setOption(CombineRequestInfo.getCombineModeObject("serial"));
			
		} catch (JSONException e) {
			// A JSON failure is only logged, and the request is still posted with whatever the
			// body holds at that point.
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
		
		// If the combined call fails as a whole, this throws before any sub-reply is read.
		if (!result.checkResult()) {
			throw new ConnectionException(result.getStateMsg(), result.getStateCode());
		}
		JSONObject jsonObject = (JSONObject) result.getData();
		if (jsonObject == null) {
			// If the data object is absent, an empty Bundle is returned rather than an error.
			return b;
		}
		// 解析公会礼包
		JSONObject giftObject = jsonObject.optJSONObject(KEY_CALLBACK_APPLY_GIFT);
		if (giftObject != null) {
			// Each sub-reply is wrapped in its own Result, so its state is checked apart from the
			// outer one.
			Result callBack = new Result(giftObject.toString());
			if (callBack.checkResult()) {
				JSONObject object = (JSONObject) callBack.getData();
				// optInt gives 0 for any missing field, so a reply without these keys still puts
				// zeros into the Bundle.
				b.putInt(KEY_CONSUME_TYPE, object.optInt(KEY_CONSUME_TYPE));
				b.putInt(KEY_CONSUME_PRICE, object.optInt(KEY_CONSUME_PRICE));
				b.putInt(KEY_ASSIGN_TYPE, object.optInt(KEY_ASSIGN_TYPE));
			} else {
				// Any failing state other than 5002665 is rethrown with the apply call's message
				// and code. 5002665 switches to reading the guild-info sub-reply instead.
				if (callBack.getStateCode() != 5002665) {
					throw new ConnectionException(callBack.getStateMsg(), callBack.getStateCode());
				}else{
					giftObject = jsonObject.optJSONObject(KEY_CALLBACK_GUILD_INFO);
					if(giftObject == null) {
						// If there is no guild-info sub-reply, the Bundle is returned empty, with
						// no consume, assign or contribution entry.
						return b;
					}
					Result guildCallBack = new Result(giftObject.toString());
					if(guildCallBack.checkResult()) {
						GuildInfo guildInfo = GuildInfo.parse((JSONObject)guildCallBack.getData());
						// Only the contribution is taken from the parsed guild info, and the
						// consume and assign keys stay unset in this branch.
						b.putInt(KEY_CONTRIBUTION, guildInfo.contribution);
					} else {
						throw new ConnectionException(callBack.getStateMsg(), callBack.getStateCode());
					}
					
					
				}
			}
		}
		return b;
	}
	
}
