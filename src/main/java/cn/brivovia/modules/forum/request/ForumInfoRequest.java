/*
 * Fetches a single board's info by fid, optionally narrowed by gameId, from the getForumInfoByFid
 * endpoint. execute builds the JSON parameters and sends them through the inherited
 * sendRequestDefault. parseResult either returns a Bundle holding a parsed ForumInfo under
 * forum_info_result or throws.
 */
package cn.brivovia.modules.forum.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.forum.model.pojo.ForumInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForumInfoRequest extends BaseNetRequest {
    private int fid;
    private int gameId;

    public ForumInfoRequest(int fid, int gameId) {
        this.fid = fid;
        this.gameId = gameId;
    }

    @Override
    protected final void initRequest(Request request) {
        request.setRequestPath("/api/forum.board.getForumInfoByFid");
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fid", fid);
            // gameId is sent only when positive; 0 or a negative value leaves the key out, so the
            // lookup uses fid alone.
            if (gameId > 0) {
                jsonObject.put("gameId", gameId);
            }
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
                ForumInfo forumInfo = ForumInfo.parse(new JSONObject(result.getData().toString()));
                bundle.putParcelable("forum_info_result", forumInfo);
            } catch (Exception e) {
                throw new DataException();
            }
        } else {
            throw new DataException();
        }
        return bundle;
    }
}
