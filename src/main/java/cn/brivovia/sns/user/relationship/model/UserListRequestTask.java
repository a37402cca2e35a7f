/*
 * Base for paged user-list requests. A subclass supplies the API path through getApiPath, and this
 * class sends the target ucid, the account ucid from AccountManagerProvider and the page settings
 * through a CachedRequest. configureRequest stores the subclass path, execute reads it back to
 * build the URL, and parseResult turns the reply into BaseUserInfo objects plus a PageInfo. The
 * Bundle uses the same keys that FansListLoadCallback unpacks.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户列表获取
 *
 */
public abstract class UserListRequestTask extends BaseNetRequest {

    private long targetUcid;
    private boolean ignoreBlacklist = false;
    /**
     * The initial values 0 and 18 are always replaced by the constructor arguments.
     */
    private int pageNo = 0;
    private int pageSize = 18;

    /**
     * Subclasses return the request path, which configureRequest reads.
     */
    protected abstract String getApiPath();

    public UserListRequestTask(long targetUcid, boolean ignoreBlacklist, int pageNo, int pageSize) {
        this.targetUcid = targetUcid;
        this.ignoreBlacklist = ignoreBlacklist;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected final void configureRequest(Request data) {
        data.setRequestPath(getApiPath());
        data.setDataCacheEnabled(false);
        data.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request data) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        String url = RequestHelper.buildVersionedUrl(5, data.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, data);
        // Cache reads and writes are turned on here for the CachedRequest, separately from the
        // Request flags set in configureRequest.
        cachedRequest.setUseCache(true);
        cachedRequest.setSaveCache(true);

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("targetUcid", targetUcid);
            // A second ucid, taken from the account provider, is sent alongside the target.
            parameters.put("ucid", AccountManagerProvider.getInstance().getUcid());
            Body body = RequestHelper.buildNativeBody(context);
            body.setData(parameters);
            // Paging is set on the body before it is serialised, so it is part of the string
            // passed to setBody.
            body.setPage(pageNo, pageSize, "");
            cachedRequest.setBody(body.toString());
        } catch (JSONException ignore) {
        }

        // The loaded body goes to the inherited parseResponse.
        return parseResponse(data, cachedRequest.loadResult().body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        if (result.checkResult()) {
            JSONObject jsonObject = (JSONObject) result.getData();

            ArrayList<BaseUserInfo> users = new ArrayList<BaseUserInfo>();
            JSONArray list = jsonObject.optJSONArray("list");
            // A response lacking "list" yields an empty user list.
            for (int i = 0; list != null && i < list.length(); i++) {
                // Entries that are not JSON objects are skipped, so a list of three entries with
                // one plain number yields two users.
                JSONObject userObj = list.optJSONObject(i);
                if (userObj != null) {
                    BaseUserInfo model = new BaseUserInfo();
                    // Missing fields fall back to the optX defaults: 0 for numbers and an empty
                    // string for text.
                    model.ucid = userObj.optLong("ucid");
                    model.name = userObj.optString("userName");
                    model.logoUrl = userObj.optString("logoUrl");
                    model.followStatus = userObj.optInt("followStatus");
                    model.mbStatus = userObj.optInt("mbStatus");
                    JSONArray honorInfos = userObj.optJSONArray("honorInfos");
                    // Only the first honor entry is read, and its certificateType defaults to 0.
                    // Users without honors keep mCertificateType's initial value.
                    if(null != honorInfos && honorInfos.length() > 0){
                        JSONObject honorInfo = honorInfos.optJSONObject(0);
                        model.mCertificateType = honorInfo.optInt("certificateType", 0);
                    }
                    model.mSign = userObj.optString("sign", "");
                    model.mbGrade = userObj.optInt("mbGrade");
                    users.add(model);
                }
            }

            Bundle resultBundle = new Bundle();
            resultBundle.putParcelableArrayList("key_bundle_result", users);
            // Page info is parsed from the Result's page data, so callers get both the users and
            // the paging state.
            resultBundle.putParcelable("key_page_info", PageInfo.parse(result.getPage()));
            resultBundle.putLong("code", result.getStateCode());
            resultBundle.putString("msg", result.getStateMsg());
            return resultBundle;
        } else {
            // Any failed check surfaces as NetworkTimeoutException with the state message and
            // code.
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
    }
}
