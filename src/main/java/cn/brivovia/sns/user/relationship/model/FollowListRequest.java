/*
 * Requests one page of another user's follow list. The constructor fixes the target user and the
 * page. loadData builds a JSON body holding the target ucid and the signed-in user's ucid, then
 * hands it and the page numbers to sendPagedRequest. initRequest sets the API path and turns off
 * both caches, so every call goes to the network. parseResult turns the "list" array of the reply
 * into BaseUserInfo objects and stores them with the parsed page info in one Bundle.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the users a user follows: "key_bundle_result" holds the users, "key_page_info"
 * the page info.
 */
final class FollowListRequest extends BaseNetRequest {

    /**
     * Fixed at construction; each page needs a new request object.
     */
    private final long targetUcid;
    private final boolean isMine;
    private final int pageIndex;
    private final int pageSize;

    FollowListRequest(long targetUcid, boolean isMine, int pageIndex, int pageSize) {
        this.targetUcid = targetUcid;
        this.isMine = isMine;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final Bundle loadData(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject data = new JSONObject();
        try {
            data.put("targetUcid", targetUcid);
            // The caller's own ucid goes along with the target, so the reply can describe follow
            // status from the caller's side.
            data.put("ucid", AccountFacade.getService().getUcid());
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request is still sent with whatever fields
            // were put before it.
            StatLogger.log(e.toString());
        }
        // pageIndex and pageSize are passed through unchanged; the other arguments are fixed for
        // every follow-list page.
        return sendPagedRequest(context, request, 5, 0, data, false, false, pageIndex, pageSize);
    }

    @Override
    protected final void initRequest(Request request) {
        request.setRequestPath("/api/relation.follow.followList");
        // Both caches are off, so a list refreshed after a follow or unfollow is never served from
        // an older copy.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        ArrayList<BaseUserInfo> list = new ArrayList<BaseUserInfo>();
        // A failed result, or data that is not an object, gives an empty list rather than null.
        // The page info is still parsed below.
        if (result.checkResult() && result.getData() instanceof JSONObject) {
            JSONArray array = ((JSONObject) result.getData()).optJSONArray("list");
            // A missing "list" ends the loop at once. Entries that are not objects are skipped, so
            // the list can be shorter than the page.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    BaseUserInfo user = new BaseUserInfo();
                    user.ucid = object.optLong("ucid");
                    user.name = object.optString("userName");
                    user.logoUrl = object.optString("logoUrl");
                    user.followStatus = object.optInt("followStatus");
                    list.add(user);
                }
            }
        }
        bundle.putParcelableArrayList("key_bundle_result", list);
        // Page info comes from the result's page part, even when the check above failed.
        bundle.putParcelable("key_page_info", PageInfo.parse(result.getPage()));
        return bundle;
    }
}
