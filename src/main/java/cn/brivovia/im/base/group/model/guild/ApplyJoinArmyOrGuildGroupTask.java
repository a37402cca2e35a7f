/*
 * Applies to join a guild or army group by sending a base group request to
 * "/api/guild.group.member.applyJoin" on server type 2, with the guild id and an optional reason
 * added.
 */
package cn.brivovia.im.base.group.model.guild;

import android.content.Context;

import cn.brivovia.im.base.group.model.AbstractGroupOperationTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请加入部落群/军团群 
 */
public class ApplyJoinArmyOrGuildGroupTask extends AbstractGroupOperationTask {
    private long guildId;
    private String reason;

    public ApplyJoinArmyOrGuildGroupTask(long groupId, long guildId, String reason) {
        super(groupId, "/api/guild.group.member.applyJoin", 2);
        this.guildId = guildId;
        this.reason = reason;
    }

    @Override
    protected void setupExtraRequestParam(Request request) {
        super.setupExtraRequestParam(request);
        request.put("guildId", guildId);
        // A null reason leaves "content" out of the Request entirely.
        if (reason != null) {
            request.put("content", reason);
        }
    }

    @Override
    protected void fillExtraRequestData(Context context, Request request, JSONObject data) throws JSONException {
        super.fillExtraRequestData(context, request, data);
        // Both values are read from the Request keys set in setupExtraRequestParam, so the key
        // names in the two methods must stay identical.
        data.put("guildId", request.getLong("guildId"));
        data.put("content", request.getString("content"));
    }
}
