/*
 * Fetches one user's profile and membership status in a single call to the /combine path. execute
 * packs two sub-calls, user.basic.getUserInfo and user.basic.getUserMemberInfo, into a JSON array
 * and tags each with a callback id. parseResult then looks up each sub-reply under that same id:
 * getUserInfo fills name, avatar and gender, and getUserMemberInfo adds status and grade onto the
 * same object. onPostExecute passes the merged BaseUserInfo to setCacheObjOnUiThread.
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
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendMemberInfoRequestTask extends BrivoViaRequestTask {

    /**
     * Used both to tag the sub-call in the request and as the key of its reply in the response, so
     * the two uses must stay equal.
     */
    private static final String PARAM_CALLBACK_ID_GETUSERINFO = "call_back_getUserInfo";

    private static final String PARAM_CALLBACK_ID_GETUSERMEMBERINFO = "call_back_getUserMemberInfo";

    public static final String PARAM_UCID = "ucid";

    final long mUcid;

    public FriendMemberInfoRequestTask(long ucid) {
        super();

        mUcid = ucid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/combine");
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
        JSONArray dataValue = new JSONArray();
        try {
            JSONObject dataObjectGetUserInfo = new JSONObject();
            // Unlike FriendInfoRequestTask, this task sends the ucid as a number and adds no
            // needAddress or typeId fields.
            dataObjectGetUserInfo.put(PARAM_UCID, request.getLong("ucid"));
            JSONObject userInfoObject = OperationHelper.buildDataJsonObject(PARAM_CALLBACK_ID_GETUSERINFO, "user.basic.getUserInfo",
                    dataObjectGetUserInfo, null);
            dataValue.put(userInfoObject);

            JSONObject dataObjectGetUserMemberInfo = new JSONObject();
            dataObjectGetUserMemberInfo.put(PARAM_UCID, request.getLong("ucid"));
            JSONObject userMemberInfoObject = OperationHelper.buildDataJsonObject(PARAM_CALLBACK_ID_GETUSERMEMBERINFO, "user.basic.getUserMemberInfo",
                    dataObjectGetUserMemberInfo, null);
            dataValue.put(userMemberInfoObject);

            postData.setData(dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.setPostText(postData.toString());
        String result = client.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException,
            CustomRequestException {
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject jsonObject = (JSONObject) result.getData();
        // Once the combined reply has data, a BaseUserInfo is always put in the Bundle. If both
        // sub-calls failed, it holds only default field values.
        if (jsonObject != null) {
            BaseUserInfo userInfo = getUserInfo(jsonObject);
            BaseUserInfo userMemberInfo = getUserMemberInfo(userInfo, jsonObject);
            bundle.putParcelable("key_bundle_result", userMemberInfo);
        }
        return bundle;
    }

    /**
     * Each sub-reply is re-parsed as its own Result so its status is checked on its own. A missing
     * or failed sub-reply leaves the fields unset rather than failing the request, and optInt
     * gives 0 for a missing gender.
     */
    private BaseUserInfo getUserInfo(JSONObject jsonObject) {
        BaseUserInfo userInfo = new BaseUserInfo();
        JSONObject getUserInfoJsonObject = jsonObject.optJSONObject(PARAM_CALLBACK_ID_GETUSERINFO);
        if (getUserInfoJsonObject != null) {
            Result getUserInfoResult = new Result(getUserInfoJsonObject.toString());
            if (getUserInfoResult.checkResult()) {
                JSONObject basicObject = (JSONObject) getUserInfoResult.getData();
                if (basicObject != null) {
                    JSONObject userObject = basicObject.optJSONObject("basic");
                    if (userObject != null) {
                        userInfo.setName(userObject.optString("userName"));
                        userInfo.setLogoUrl(userObject.optString("customAvatar"));
                        userInfo.setGender(userObject.optInt("gender"));
                    }
                }
            }
        }
        return userInfo;
    }

    /**
     * Writes onto the object it is given and returns it, so status and grade end up beside the
     * name and avatar. A failed member sub-reply keeps the basic fields and leaves status and
     * grade unset.
     */
    private BaseUserInfo getUserMemberInfo(BaseUserInfo userInfo, JSONObject jsonObject) {
        if (userInfo == null) {
            return null;
        }

        JSONObject userMemberInfoJsonObject = jsonObject.optJSONObject(PARAM_CALLBACK_ID_GETUSERMEMBERINFO);
        if (userMemberInfoJsonObject != null) {
            Result userMemberInfoResult = new Result(userMemberInfoJsonObject.toString());
            if (userMemberInfoResult.checkResult()) {
                JSONObject basicObject = (JSONObject) userMemberInfoResult.getData();
                if (basicObject != null) {
                    // optInt falls back to 0, so a reply without status or grade reads as 0 for
                    // both.
                    userInfo.setMbStatus(basicObject.optInt("status"));
                    userInfo.setMbGrade(basicObject.optInt("grade"));
                }
            }
        }
        return userInfo;
    }

    @Override
    public boolean onPostExecute(Request request, Bundle resultData) {
        // Reads back the key parseResult used. With no user there, nothing is cached, and false is
        // returned in every case.
        BaseUserInfo userInfo = (BaseUserInfo) resultData.getParcelable("key_bundle_result");
        if (userInfo!=null) {
            setCacheObjOnUiThread(userInfo);
        }
        return false;
    }
}
