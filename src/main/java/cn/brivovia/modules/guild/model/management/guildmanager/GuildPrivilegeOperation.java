/*
 * Requests the privilege settings of one guild by posting only the guild id to the request path on
 * server 2. On a passing result it parses the response data with Privilege.parse and stores it
 * under the privilege key. A failing result raises a ConnectionException with the server's state
 * message and code instead of returning the Bundle.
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

public class GuildPrivilegeOperation  extends BrivoViaOperation {

	public static final String GUILD_ID = "guildId";

	public static final String PRIVILEGE = "privilege";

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
            jsonObject.put(GUILD_ID, request.getLong(GUILD_ID));
            // 将参数加入到body的data字段中
            body.setData(jsonObject);
        } catch (Exception e) {
            // A failure while building the data is only logged, and the post is still made.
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
			// Callers read the parsed value back with the PRIVILEGE key.
			resultBundle.putParcelable(PRIVILEGE,Privilege.parse(jsonObject));
		}

        // Because this check follows the parse, a failing result never returns the Bundle.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
		return resultBundle;
	}
}
