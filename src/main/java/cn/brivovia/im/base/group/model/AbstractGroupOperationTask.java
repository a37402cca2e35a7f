/*
 * Builds and sends a group operation request. The constructor captures the group id, API path and
 * server type. setupRequest copies them into the Request, with subclass extras added through
 * setupExtraRequestParam. execute reads them back from the Request, not from the fields, to choose
 * the host and build a JSON body that holds groupId plus whatever fillExtraRequestData adds.
 * parseResult turns a successful state-only result into a Bundle with code and msg and otherwise
 * throws ConnectionException.
 */
package cn.brivovia.im.base.group.model;

import android.content.Context;
import android.os.Bundle;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组操作的抽象类
 */
public abstract class AbstractGroupOperationTask extends BrivoViaRequestTask {
	/** 群组ID的请求参数名称 */
	public static final String REQUEST_PARAM_GROUP_ID = "groupId";
	/**
	 * Request key for the server type; execute reads it back to pick the host through
	 * buildUrlByServer.
	 */
	public static final String SERVER_TYPE = "server_type";
	protected long mGroupId;
	private String mUrl;
    private int mServerType;
	
	public AbstractGroupOperationTask(long groupId, String url, int serverType) {
		this.mGroupId = groupId;
		this.mUrl = url;
        this.mServerType = serverType;
	}

	@Override
	protected void setupRequest(Request request) {
		request.setRequestPath(mUrl);
		// Stored under "group_id", the key execute reads back, although the JSON body names the
		// field "groupId".
		request.put("group_id", mGroupId);
		// Subclasses put their own keys here so that fillExtraRequestData can read them back from
		// the same Request inside execute.
		setupExtraRequestParam(request);
        request.put(SERVER_TYPE, mServerType);
	}

    /**
     * 设置请求额外的请求参数
     * @param request 请求对象
     */
	protected void setupExtraRequestParam(Request request) {
		
	}

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        BrivoViaConnection connection;

        String url;

        // execute uses only what the Request carries, so every value it needs must have been put
        // in setupRequest.
        url = OperationHelper.buildUrlByServer(request.getInt(SERVER_TYPE), request.getRequestPath());

        connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            long groupId = request.getLong("group_id");
            // A group id of zero or below is left out of the body; for example, groupId 0 produces
            // data with no "groupId" field.
            if (groupId > 0) {
                jsonObject.put("groupId", groupId);
            }
            fillExtraRequestData(context, request, jsonObject);
            postData.setData(jsonObject);
        } catch (Exception e) {
            NgLog.error(e);
        }

        connection.setPostText(postData.toString());

        return handleResult(request, connection.execute().body);
    }

    /**
     * 填充额外的json数据
     * @param context 上下文
     * @param request 请求对象
     * @param data 要填充的json数据
     * @throws JSONException 抛出json异常
     */
    protected void fillExtraRequestData(Context context, Request request, JSONObject data) throws JSONException {

    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // This success check does not require a data section, so the Bundle carries only the state
        // code and message. Any failing state becomes a ConnectionException with the server's
        // message and code.
        if (result.checkResultWithoutData()) {
            Bundle data = new Bundle();
            data.putInt("code", result.getStateCode());
            data.putString("msg", result.getStateMsg());
            return data;
        }
        throw new ConnectionException(result.getStateMsg(), result.getStateCode());
    }

}
