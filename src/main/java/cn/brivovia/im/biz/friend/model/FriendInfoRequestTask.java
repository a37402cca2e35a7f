/*
 * Fetches one user's basic profile by ucid and hands back a BaseUserInfo. The constructor stores
 * the ucid, and setupRequest copies it into the Request along with the path and cache switches.
 * execute reads the ucid back from the Request to build and send the JSON post body, parseResult
 * turns the reply into a Bundle, and onPostExecute passes any parsed user to
 * setCacheObjOnUiThread.
 */
package cn.brivovia.im.biz.friend.model;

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
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import org.json.JSONObject;

public class FriendInfoRequestTask extends BrivoViaRequestTask {
    public static final String PARAM_NEED_ADDRESS = "needAddress";

    public static final String PARAM_TYPE_ID = "typeId";

    public static final String PARAM_UCID = "ucid";

    /**
     * Set once in the constructor. execute reads the ucid from the Request, not from this field,
     * so setupRequest is what carries the value onward.
     */
    final long mUcid;

    public FriendInfoRequestTask(long ucid) {
        super();

        mUcid = ucid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/user.basic.getUserInfo");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        request.setCacheTime(1800);
        request.put(PARAM_UCID, mUcid);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(1,
                request.getRequestPath());
        BrivoViaConnection client = new BrivoViaConnection(context, url, request);


        Body postData = OperationHelper.buildPostData(context);
        JSONObject dataObject = new JSONObject();
        long ucid = request.getLong(PARAM_UCID);
        try {
            dataObject.put(PARAM_NEED_ADDRESS, false);
            dataObject.put(PARAM_TYPE_ID, 0);
            // The ucid goes into the body as a string, so 10086 becomes "10086", while the Request
            // keeps it as a long.
            dataObject.put(PARAM_UCID, String.valueOf(ucid));
            postData.setData(dataObject);
        } catch (Exception e) {
            NgLog.logException(e);
        }
        client.setPostText(postData.toString());

        String result = client.execute().body;
        return handleResult(request, result);
    }


    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException,
            CustomRequestException {
        // A failed status becomes a ConnectionException carrying the server's message and code, so
        // no Bundle is returned.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject jsonObject = (JSONObject) result.getData();
        if (jsonObject != null) {
            BaseUserInfo userInfo = new BaseUserInfo();
            JSONObject basicObject = jsonObject.optJSONObject("basic");
            // The user is put in the Bundle only when the data holds a "basic" object. optString
            // gives an empty string for a missing userName or customAvatar.
            if (basicObject != null) {
                userInfo.setName(basicObject.optString("userName"));
                userInfo.setLogoUrl(basicObject.optString("customAvatar"));
                bundle.putParcelable("key_bundle_result", userInfo);
            }
        }
        return bundle;
    }

    @Override
    public boolean onPostExecute(Request request, Bundle resultData) {
        BaseUserInfo userInfo = (BaseUserInfo) resultData.getParcelable("key_bundle_result");
        // Nothing is cached when parseResult left out the user, and the method returns false in
        // every case.
        if (userInfo!=null) {
            setCacheObjOnUiThread(userInfo);
        }
        return false;
    }
}
