/*
 * Sends an edit that replaces the content of one guild notice, using the base operation's common
 * execute and parse helpers.
 */
package cn.brivovia.modules.guild.model.management.notice;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会模块-编辑公告Operation
 * 
 * 
 */
public class EditNoticeOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        // The payload keys guildId, noticeId and content match the request keys. If content is
        // null, JSONObject.put drops that key instead of sending null.
        JSONObject data = new JSONObject();
        try {
            data.put("guildId", request.getLong("guildId"));
            data.put("noticeId", request.getLong("noticeId"));
            data.put("content", request.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commonExecute(context, request, 2, data);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // No notice-specific fields are read from the response; the Bundle comes entirely from
        // commonParseResult.
        return commonParseResult(result);
    }
}
