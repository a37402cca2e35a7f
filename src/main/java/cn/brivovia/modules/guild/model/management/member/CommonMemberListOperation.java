/*
 * Fetches one page of guild members filtered by a user type and a sort setting. execute copies
 * guildId, typeId and commonUserSort from the Request into the data object, adds page and size as
 * paging, and posts the body. It also keeps typeId and commonUserSort in fields. parseResult
 * rejects a failed Result, then reads a management list and a common user list from the reply. It
 * also puts the two saved filter values and the page info into the Bundle, so the result shows
 * which filter produced it.
 */
package cn.brivovia.modules.guild.model.management.member;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮派管理 - 帮派成员管理 - 用户列表筛选
 */
public class CommonMemberListOperation extends BrivoViaOperation {
    /**
     * [int] 用户类型
     */
    public static final String TYPE_ID_KEY = "typeId";

    /**
     * The same name is used to read the Request, write the posted data and fill the returned
     * Bundle.
     */
    public static final String COMMON_USER_SORT_KEY = "commonUserSort";

    /**
     * Names both the array in the reply data and the Bundle entry that holds the parsed management
     * members.
     */
    public static final String MANAGEMENT_LIST_KEY = "managementList";

    /**
     * Names both the array in the reply data and the Bundle entry that holds the parsed common
     * users.
     */
    public static final String COMMON_USER_LIST_KEY = "commonUserList";

    //以下两个参数用于CallBack
    private int typeId;
    /**
     * Like typeId, this is set in execute and read in parseResult, so execute has to run first on
     * the same instance.
     */
    private String commonUserSort;

    /**
     * 请求体 data: guildId, typeId, commonUserSort; page: 分页参数
     */
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context,url,request);
        Body body = OperationHelper.buildPostData(context);

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("guildId", request.getLong("guildId"));
            typeId = request.getInt(TYPE_ID_KEY);
            dataJson.put(TYPE_ID_KEY, typeId);
            commonUserSort = request.getString(COMMON_USER_SORT_KEY);
            dataJson.put(COMMON_USER_SORT_KEY, commonUserSort);
            // page and size go into the body's paging part through setPage rather than into the
            // data object.
            int pageNumber = request.getInt("page");
            int pageSize = request.getInt("size");
            body.setData(dataJson);
            body.setPage(pageNumber,pageSize,"");
            connection.setPostText(body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return this.handleResult(request,connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed Result throws before any parsing, so no partly filled Bundle is returned.
        if(!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(),result.getStateCode());
        }
        Bundle bundle = new Bundle();
        JSONObject resultData = (JSONObject)result.getData();
        // If the reply carries no data object, the Bundle comes back empty, without lists, filter
        // values or page info.
        if(resultData != null){
            bundle.putParcelableArrayList(MANAGEMENT_LIST_KEY,GuildMemberInfo.parse(resultData.optJSONArray(MANAGEMENT_LIST_KEY)));
            bundle.putParcelableArrayList(COMMON_USER_LIST_KEY, GuildMemberInfo.parse(resultData.optJSONArray(COMMON_USER_LIST_KEY)));
            bundle.putInt(TYPE_ID_KEY,typeId);
            bundle.putString(COMMON_USER_SORT_KEY,commonUserSort);
            bundle.putParcelable("page", PageInfo.parse(result.getPage()));
        }
        return bundle;
    }
}
