/*
 * Gags a guild group member for a given number of seconds by sending a base group request to
 * "/api/guild.group.member.setGaged" on server type 2, with guildId, ucid and time added to both
 * the Request and the JSON body.
 */
package cn.brivovia.im.base.group.model.guild;

import android.content.Context;

import cn.brivovia.im.base.group.model.AbstractGroupOperationTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 部落成员禁言操作
 */
public class GuildGroupBanMemberTask extends AbstractGroupOperationTask {

    private long guildId;
    private long ucid;
    private long timeInSeconds;

    public GuildGroupBanMemberTask(long groupId, long guildId, long ucid, long timeInSeconds) {
        super(groupId, "/api/guild.group.member.setGaged", 2);
        this.guildId = guildId;
        this.ucid = ucid;
        this.timeInSeconds = timeInSeconds;
    }

    @Override
    protected void setupExtraRequestParam(Request request) {
        super.setupExtraRequestParam(request);
        request.put("guildId", guildId);
        request.put("ucid", ucid);
        // The time is passed through unchanged as a long, in the seconds given to the constructor,
        // so it must be read back with getLong.
        request.put("time", timeInSeconds);
    }

    @Override
    protected void fillExtraRequestData(Context context, Request request, JSONObject data) throws JSONException {
        super.fillExtraRequestData(context, request, data);
        // These keys must match the ones set in setupExtraRequestParam, since the values come only
        // from the Request.
        data.put("guildId", request.getLong("guildId"));
        data.put("ucid", request.getLong("ucid"));
        data.put("time", request.getLong("time"));
    }
}
