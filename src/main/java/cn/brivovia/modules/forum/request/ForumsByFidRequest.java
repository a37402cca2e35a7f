/*
 * Looks up several boards in one call: the comma-separated fid string is sent as is, and the reply
 * is read as an object keyed by each id. Unlike the favorite and thumb-up requests, both memory
 * and data caching are turned on here. parseResult builds a list of RecentlyViewedForumItem in the
 * order of the ids in fids.
 */
package cn.brivovia.modules.forum.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.forum.model.pojo.RecentlyViewedForumItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForumsByFidRequest extends BaseNetRequest {

    private String fids;

    public ForumsByFidRequest(String fids) {
        this.fids = fids;
    }

    @Override
    protected final void initRequest(Request request) {
        request.setRequestPath("/api/forum.board.getForumByFid");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException {
        JSONObject jsonObject = new JSONObject();
        try {
            // The whole comma-separated string goes out as the single fid value, for example
            // "12,7".
            jsonObject.put("fid", fids);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        return sendRequestDefault(context, request, 1, jsonObject);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            try {
                JSONObject dataObject = new JSONObject(result.getData().toString());
                ArrayList<RecentlyViewedForumItem> list = new ArrayList<>();
                // The list follows the order of ids in fids, not the response's key order; for
                // example fids "12,7" with only key 7 in the response yields a one-item list, and
                // an empty fids yields an empty list.
                if (!TextUtils.isEmpty(fids)) {
                    String[] fids_ = fids.split(",");
                    for (int i = 0; i < fids_.length; i++) {
                        JSONObject smallObject = dataObject.optJSONObject(fids_[i]);
                        if (smallObject != null) {
                            RecentlyViewedForumItem item = RecentlyViewedForumItem.parse(smallObject);
                            list.add(item);
                        }
                    }
                }
                bundle.putParcelableArrayList("result", list);
            } catch (Exception e) {
                StatLogger.debug(e);
            }
        } else {
            throw new DataException();
        }
        return bundle;
    }
}
