/*
 * Fetches one page of a guild's member join history from the server and packs it into a Bundle.
 * The constructor fixes which guild and which page to ask for. setupRequest names the endpoint and
 * turns caching off. execute posts the guild id with paging in a body from OperationHelper, then
 * hands the raw response body to the inherited handleResult. parseResult is the override that
 * turns a Result into the Bundle the caller reads.
 */
package cn.brivovia.guild.biz.management.member.model.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.guild.biz.management.member.model.InRecordInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinGuildHistoryTask extends BrivoViaRequestTask{

    /**
     * Public key for the day's join count in the nested result Bundle; it also matches the JSON
     * field read in parseResult.
     */
    public static final String BUNDLE_TODAY_COUNT = "todayCount";
    private long mGuild;
    private int mPage;
    private int mPageSize;

    /**
     * page and pageSize go unchanged into Body.setPage when execute builds the post body.
     */
    public JoinGuildHistoryTask(long guild, int page,int pageSize){
        mGuild=guild;
        mPage=page;
        mPageSize=pageSize;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.member.joinGuildHistory");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(
                2,
                request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        JSONObject data = new JSONObject();
        try {
            data.put("guildId", mGuild);
            Body body = OperationHelper.buildPostData(context);
            body.setData(data);
            body.setPage(mPage,mPageSize,"");
            connection.setPostText(body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed state check throws and carries the server's message and code, so no Bundle is
        // built for that response.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        Bundle contentData = new Bundle();
        JSONObject json = (JSONObject) result.getData();
        // With no data object, an empty contentData is still attached, so readers get Bundle
        // defaults: 0 for the count and null for list and page.
        if (null != json) {
            // optInt yields 0 when the field is absent or not numeric.
            contentData.putInt(BUNDLE_TODAY_COUNT, json.optInt("todayCount"));
            contentData.putParcelableArrayList("list", InRecordInfo.parseList(json.optJSONArray("list")));
            contentData.putParcelable("page", PageInfo.parse(result.getPage()));
        }
        bundle.putParcelable("key_bundle_result", contentData);
        bundle.putLong("code", result.getStateCode());
        return bundle;
    }
}
