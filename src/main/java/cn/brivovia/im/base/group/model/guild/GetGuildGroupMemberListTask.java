/*
 * Fetches one page of a guild group's member list from server type 2. setupRequest turns caching
 * off and stores the ids, sort order and page size. execute posts groupId, guildId and sortord and
 * asks for page 1 in "desc" order. parseResult returns code, msg and the parsed member list on
 * success and otherwise throws ConnectionException.
 */
package cn.brivovia.im.base.group.model.guild;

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
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 获取部落群的成员信息
 */
public class GetGuildGroupMemberListTask extends BrivoViaRequestTask {
    /** 请求参数名称 - groupId 群组ID */
    public static final String PARAM_GROUP_ID = "groupId";
    /** 请求参数名称 - guildId 部落的ID */
    public static final String PARAM_GUILD_ID = "guildId";
    /** 请求参数名称 - sortord 排序*/
    public static final String PARAM_GROUP_SORT_ORDER = "sortord";

    /**
     * Page size used when the caller passes zero or a negative size.
     */
    public static final int DEFAULT_PAGE_SIZE = 500;
    private long mGroupId;
    private long mGuildId;
    private int mSortOrder;
    private int mPageSize;

    public GetGuildGroupMemberListTask(long groupId, long guildId, int sortOrder, int pageSize) {
        mGroupId = groupId;
        mGuildId = guildId;
        mSortOrder = sortOrder;
        mPageSize = pageSize;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.group.member.list");
        // With both caches off, every run goes to the network and returns a fresh list.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        request.put(PARAM_GUILD_ID, mGuildId);
        request.put(PARAM_GROUP_ID, mGroupId);
        request.put(PARAM_GROUP_SORT_ORDER, mSortOrder);
        // The page size is stored under the literal key "size", which execute reads back twice.
        request.put("size", mPageSize);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        BrivoViaConnection connection;

        String url;

        url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_GROUP_ID, request.getLong(PARAM_GROUP_ID));
            jsonObject.put(PARAM_GUILD_ID, request.getLong(PARAM_GUILD_ID));
            jsonObject.put(PARAM_GROUP_SORT_ORDER, request.getInt(PARAM_GROUP_SORT_ORDER));
            postData.setData(jsonObject);
            // Only page 1 is ever requested. For example, a size of 50 asks for 50 members, while
            // a size of 0 falls back to 500. Members beyond that page are not fetched by this
            // task.
            if (request.getInt("size") > 0) {
                postData.setPage(1, request.getInt("size"), "desc");
            } else {
                postData.setPage(1, DEFAULT_PAGE_SIZE, "desc");
            }

        } catch (Exception e) {
            // A failing put skips both setData and setPage. The request is still sent after the
            // error is logged.
            NgLog.error(e);
        }

        connection.setPostText(postData.toString());

        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            // The code is stored with putLong here, so readers must use getLong rather than
            // getInt.
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());

            JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                // When data is null the Bundle holds no "key_bundle_result" list, only code and
                // msg.
                ArrayList<GroupMemberInfo> list = GroupMemberInfo.parseGroupMemberInfoList(data);
                bundle.putParcelableArrayList("key_bundle_result", list);
            }
            return bundle;
        }

        throw new ConnectionException(result.getStateMsg(), result.getStateCode());
    }
}
