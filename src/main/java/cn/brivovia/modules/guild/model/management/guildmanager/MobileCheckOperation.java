/*
 * Submits a mobile number check by posting the mobile string and the needCheckMoibleExist integer,
 * both read from the Request, to a system URL rather than the server-2 URL the other operations
 * here use. The reply's data is not read, so success yields an empty Bundle and failure a
 * ConnectionException with the server's state message and code.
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

public class MobileCheckOperation extends BrivoViaOperation {

	public static final String MOBILE = "mobile";

	public static final String NEED_CHECK_MOBILE_EXIST = "needCheckMoibleExist";

	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		// 构建URL
		String url = OperationHelper.buildSysUrl(request.getRequestPath());
		// 创建连接，设置Header
		BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
		// 构建Post Body
		Body body = OperationHelper.buildPostData(context);
        try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(MOBILE,request.getString(MOBILE));
			jsonObject.put(NEED_CHECK_MOBILE_EXIST,request.getInt(NEED_CHECK_MOBILE_EXIST));

            body.setData(jsonObject);
        } catch (Exception e) {
            // Errors while building the data are only logged, and the post is still made.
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

        // Callers learn the outcome only from whether this exception is thrown, since the Bundle
        // carries no fields.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
		return resultBundle;
    }
}
