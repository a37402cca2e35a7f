/*
 * Fetches a guild group's basic info and the caller's membership in that group with one "/combine"
 * call on server type 2. execute packs two items into a JSON array: "guild.group.basic.get" tagged
 * "im_group_info_callback" and "guild.group.member.get" tagged "im_member_info_callback". On
 * success, parseResult passes the combined data to ArmyAndGuildGroupInfo.parseCombineData. On
 * failure, it reports the nested group-info state when that state has a positive code.
 */
package cn.brivovia.im.base.group.model.guild;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.ArmyAndGuildGroupInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取部落群的群信息
 * 
 */
public class GuildGroupInfoTask extends BrivoViaRequestTask {
	private long mUcid;
	private long mGroupId;
	private long mGuildId;
	private int mGroupType;

	/**
	 * The parameter order is ucid, guildId, groupId, type, so callers must pass the guild id
	 * before the group id.
	 */
	public GuildGroupInfoTask(long ucid, long guildId, long groupId, int type) {
		mUcid = ucid;
		mGroupId = groupId;
		mGroupType = type;
		this.mGuildId = guildId;
	}

	@Override
	protected void setupRequest(Request request) {
		request.setRequestPath("/combine");
		request.put("group_type", mGroupType);
		request.put("groupId", mGroupId);
		request.put("ucid", mUcid);
		request.put("guildId", mGuildId);
		// Caching is off, so each call asks the server again.
		request.setMemoryCacheEnabled(false);
		request.setDataCacheEnabled(false);
	}

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException, CustomRequestException {
		BrivoViaConnection connection;

		String url;

		url = OperationHelper.buildUrlByServer(
				2,
				request.getRequestPath());

		connection = new BrivoViaConnection(context, url, request);
		Body postData = OperationHelper.buildPostData(context);

		try {
			long ucid = request.getLong("ucid");
			long groupId = request.getLong("groupId");
			int type = request.getInt("group_type");
			long guildId = request.getLong("guildId");

			String infoDataKey = "im_group_info_callback";
			String infoKey = "guild.group.basic.get";

			// im_group_info_callback 的 key 属性信息
			JSONObject infoAttribute = null;

			String memberDataKey = "im_member_info_callback";
			String memberKey = "guild.group.member.get";

			// im_member_info_callback 的 key 属性信息
			JSONObject memberAttribute = null;

			// 群组信息请求的参数
			JSONObject groupInfoData = new JSONObject();
			groupInfoData.put("groupId", groupId);
			groupInfoData.put("guildId", guildId);
			// Only the group-info item carries the group type, named "type"; the member item
			// carries the ucid instead.
			groupInfoData.put("type", type);			

			// 构建combine请求中的单个数据项
			JSONObject infoDataJsonObject = OperationHelper
					.buildDataJsonObject(infoDataKey, infoKey, groupInfoData,
							infoAttribute);
			JSONObject memberInfoData = new JSONObject();
			memberInfoData.put("groupId", groupId);
			memberInfoData.put("guildId", guildId);
			memberInfoData.put("ucid", ucid);
			JSONObject memberJsonObject = OperationHelper
					.buildDataJsonObject(memberDataKey, memberKey,
							memberInfoData, memberAttribute);

			JSONArray dataArray = new JSONArray();

			// parseResult looks up the group-info result by its callback id
			// "im_group_info_callback" rather than by its position in the array.
			dataArray.put(infoDataJsonObject);
			dataArray.put(memberJsonObject);

			postData.setData(dataArray);
		} catch (Exception e) {
			// If building either item fails, the error is logged and setData is skipped, so the
			// combine request goes out without items.
			NgLog.error(e);
		}

		connection.setPostText(postData.toString());

		return handleResult(request, connection.execute().body);
	}

	@Override
	protected Bundle parseResult(Result result) throws DataException,
			ConnectionException, CustomRequestException {
		JSONObject data = (JSONObject) result.getData();
		if (result.checkResult()) {
			if (data == null) {
				// A successful result with no data returns the shared Bundle.EMPTY, which holds no
				// "result" entry.
				return Bundle.EMPTY;
			}
			ArmyAndGuildGroupInfo info = ArmyAndGuildGroupInfo
					.parseCombineData(data);

			// The parsed info is returned under the key "result".
			return new BundleBuilder().put("result", info).build();
		} else {
			// On failure the data may contain the group info callback with a state object; if
			// either is missing, the top-level state is reported in a ConnectionException.
			JSONObject infoDataJsonObject = data == null ? null : data
					.optJSONObject("im_group_info_callback");
			JSONObject state = infoDataJsonObject == null ? null
					: infoDataJsonObject.optJSONObject("state");

			// For example, a nested state of {"code":12,"msg":"x"} throws ConnectionException("x",
			// 12). A missing state, or a code of 0 or below, falls back to the top-level message
			// and code.
			int code = state == null ? 0 : state.optInt("code");
			String msg = state == null ? null : state.optString(
					"msg");
			
			if (code > 0) {
				throw new ConnectionException(msg, code);
			} else {
				throw new ConnectionException(result.getStateMsg(),
						result.getStateCode());
			}
		}
	}
}
