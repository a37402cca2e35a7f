/*
 * Fetches a guild's pending counts by posting a guild id and a dateTime value, both read from the
 * Request, to the request path on server 2. parseResult copies three integer counts from the
 * response data into a Bundle, under the same names as the JSON fields. A response whose check
 * fails becomes a ConnectionException carrying the server's state message and code.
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

import org.json.JSONObject;

public class GuildCountOperation extends BrivoViaOperation {
	/** 圈子模块相关Key，BundleKey等*/
	public static final String GUILD_ID = "guildId";

	public static final String DATE_TIME = "dateTime";

	public static final String JOIN_GUILD_APPLY_COUNT = "joinGuildApplyCount";

	public static final String GIFT_APPLY_COUNT = "giftApplyCount";

	public static final String TODO_COUNT = "todoCount";

	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		// 构建URL
		String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
		// 创建连接，设置Header
		BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
		// 构建Post Body
		Body body = OperationHelper.buildPostData(context);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(GUILD_ID, request.getLong(GUILD_ID));
            jsonObject.put(DATE_TIME, request.getLong(DATE_TIME));

            body.setData(jsonObject);
        } catch (Exception e) {
            // A failure while building the data only logs a warning; the request is still sent
            // with whatever body was built.
            NgLog.w(e);
        }
        NgLog.d((Object) body.toString());
        // 设置Post Body
        connection.setPostText(body.toString());
        // 执行链接，返回数据格式为{@link ConnectionResult}
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.d((Object) connectionResult.body);
        // The raw response body is handed to the inherited handleResult of BrivoViaOperation.
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException {
        Bundle resultBundle = new Bundle();
        if (result.checkResult()) {
            JSONObject jsonObject = (JSONObject) result.getData();
            // optInt gives 0 for any count missing from the response, so a sparse reply still
            // yields all three keys.
            resultBundle.putInt(JOIN_GUILD_APPLY_COUNT,jsonObject.optInt(JOIN_GUILD_APPLY_COUNT));
            resultBundle.putInt(GIFT_APPLY_COUNT,jsonObject.optInt(GIFT_APPLY_COUNT));
            resultBundle.putInt(TODO_COUNT,jsonObject.optInt(TODO_COUNT));
        }

        // The check runs again after parsing, so on failure the Bundle is discarded and the
        // exception is thrown instead.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return resultBundle;
    }

}
