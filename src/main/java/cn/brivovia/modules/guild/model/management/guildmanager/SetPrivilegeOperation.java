/*
 * Posts a guild id and a member's ucid to the request path on server 2, then returns the Privilege
 * parsed from the reply together with that ucid. execute records the ucid in an instance field so
 * that parseResult, which sees only the Result, can echo it back. The two methods therefore share
 * state, and parseResult depends on execute having run first on the same instance.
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
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import org.json.JSONObject;

public class SetPrivilegeOperation extends BrivoViaOperation {

	public static final String GUILD_ID = "guildId";

	public static final String UCID = "ucid";

	public static final String PRIVILEGE = "privilege";

	/**
	 * UCID and UCID_PARAM hold the same string, so the request key, the posted field and the
	 * returned Bundle key all read "ucid".
	 */
	public static final String UCID_PARAM = "ucid";

	public static final String IS_FIRST_SET = "isFirstSet";

	/**
	 * This keeps its previous value, 0 on a new instance, if reading the request throws before the
	 * assignment in execute.
	 */
	private long ucid;

	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		// 构建URL
		String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		// 创建连接，设置Header
		BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
		// 构建Post Body
		Body body = OperationHelper.buildPostData(context);
        try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(GUILD_ID,request.getLong(GUILD_ID));
			jsonObject.put(UCID,request.getLong(UCID_PARAM));
			ucid = request.getLong(UCID_PARAM);

            body.setData(jsonObject);
        } catch (Exception e) {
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
			if (jsonObject != null) {
				resultBundle.putParcelable(PRIVILEGE,Privilege.parse(jsonObject));
				// The ucid and privilege are added only when the data object is non-null;
				// otherwise a passing result returns an empty Bundle.
				resultBundle.putLong(UCID, ucid);
			}
		}

        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
		return resultBundle;
    }
}
