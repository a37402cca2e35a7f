/*
 * Loads the signed-in user's role types and privilege for one guild in a single post. execute puts
 * two call entries into one JSON array, each tagged with a callback key, a method name, its
 * parameters and a page object. The response data is an object keyed by those same callback keys,
 * and each value is a nested result envelope. parseResult checks the outer result, then each
 * helper re-wraps its entry in a Result, checks it on its own, and adds myRoleTypes as an int
 * array and myPrivilege as a Parcelable.
 */
package cn.brivovia.modules.guild.model.management.guildmanager;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuildMemberPrivilegeOperation extends BrivoViaOperation {

	public static final String GUILD_ID = "guildId";

	public static final String CALL_BACK_MY_ROLE_TYPES = "call_back_my_role_types";

	public static final String CALL_BACK_MY_PRIVILEGE = "call_back_my_privilege";

	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		// 构建URL
		String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		// 创建连接，设置Header
		BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
		// 构建Post Body
		Body body = OperationHelper.buildPostData(context);
		JSONArray jsonArray = new JSONArray();
        try {
			long guildId = request.getLong(GUILD_ID);
			JSONObject jsonMyRoleTypes = new JSONObject();
			jsonMyRoleTypes.put(GUILD_ID, guildId);
			// Only the role-type call carries the account's ucid from AccountFacade; the privilege
			// call sends the guild id alone.
			jsonMyRoleTypes.put("ucid", AccountFacade.getInstance().getUcid());
			jsonArray.put(OperationHelper.buildDataJsonObject(CALL_BACK_MY_ROLE_TYPES,
					"guild.member.listRoleTypes", jsonMyRoleTypes,
					OperationHelper.buildPageJsonObject(1, 1, "")));


			JSONObject jsonMyPrivilege = new JSONObject();
			jsonMyPrivilege.put(GUILD_ID, guildId);
			jsonArray.put(OperationHelper.buildDataJsonObject(CALL_BACK_MY_PRIVILEGE,
					"guild.member.listMyPrivilege", jsonMyPrivilege, OperationHelper.buildPageJsonObject(1, 1, "")));
            // 将参数加入到body的data字段中
            body.setData(jsonArray);
        } catch (Exception e) {
            // Any failure while building the batch is only logged; the post still goes out,
            // without the batch if setData was not reached.
            NgLog.w(e);
        }
		NgLog.d((Object) body.toString());
		// 设置Post Body
		connection.setPostText(body.toString());
		// 执行链接，返回数据格式为{@link ConnectionResult}
		NetworkConnection.ConnectionResult connectionResult = connection.execute();
		NgLog.d((Object) connectionResult.body);
		return handleResult(request, connectionResult.body);
    }

	@Override
	protected Bundle parseResult(Result result) throws DataException, ConnectionException {
		Bundle resultBundle = new Bundle();
        if (result.checkResult()) {
			JSONObject jsonObject = (JSONObject) result.getData();
			// A null data object leaves the Bundle empty even though the outer check passed.
			if (jsonObject != null) {
				// 解析call_back_my_role_types
				putMyRoleTypes(resultBundle, jsonObject);
				// 解析call_back_my_privilege
				putMyPrivilege(resultBundle, jsonObject);
			}
		}

        // An outer failure still throws here, after any partial parsing above.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
		return resultBundle;
	}

	private void putMyPrivilege(Bundle resultBundle, JSONObject jsonObject) {
		JSONObject jsonMyPrivilege = jsonObject.optJSONObject(CALL_BACK_MY_PRIVILEGE);
		if (jsonMyPrivilege != null) {
			// Each entry has its own status, so a failed privilege call just leaves myPrivilege
			// out of the Bundle instead of failing the whole operation.
			Result result = new Result(jsonMyPrivilege.toString());
			if (result.checkResult()) {
				JSONObject jsonObject1 = (JSONObject) result.getData();
				Privilege privilege = Privilege.parse(jsonObject1);
				resultBundle.putParcelable("myPrivilege", privilege);
			}
		}
	}

	/**
	 * Reads the list array of role type ints. A missing list yields an empty int[0], while a
	 * failed entry or null data adds no key at all. Example: list [1,3] gives myRoleTypes {1,3},
	 * and a non-integer item becomes 0 through optInt.
	 */
	private void putMyRoleTypes(Bundle resultBundle, JSONObject jsonObject) {
		JSONObject jsonMyRoleTypes = jsonObject.optJSONObject(CALL_BACK_MY_ROLE_TYPES);
		if (jsonMyRoleTypes != null) {
			Result result = new Result(jsonMyRoleTypes.toString());
			if (result.checkResult()) {
				JSONObject jsonObject1 = (JSONObject) result.getData();
				if (jsonObject1 != null) {
					JSONArray jsonArray = jsonObject1.optJSONArray("list");
					int len = 0;
					if (jsonArray != null) {
						len = jsonArray.length();
					}
					int[] roleTypes = new int[len];
					for (int i = 0; i < len; i++) {
						roleTypes[i] = jsonArray.optInt(i);
					}
					resultBundle.putIntArray("myRoleTypes", roleTypes);
				}
			}
		}
	}
}
