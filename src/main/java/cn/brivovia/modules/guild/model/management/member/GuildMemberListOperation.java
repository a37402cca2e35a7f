/*
 * Loads one page of a guild's member list. execute puts the guild id, read from the Request as a
 * string, into the data object and sets the Request's page and size as paging before posting.
 * parseResult reads the "list" array from the reply data and turns it into GuildMemberInfo objects
 * with GuildMemberInfo.parse. It returns them under MEMBER_LIST_KEY, with the reply's page info
 * parsed into a PageInfo under PAGE_KEY.
 */
package cn.brivovia.modules.guild.model.management.member;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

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
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帮派成员管理 - 获取成员列表
 */
public class GuildMemberListOperation extends BrivoViaOperation {
    public static final String GUILD_ID_KEY = "guildId";

    /**
     * Name of the array inside the reply data that holds the member entries.
     */
    public static final String LIST_KEY = "list";
    public static final String UCID_KEY = "ucid";
    public static final String USER_NAME_KEY = "userName";
    public static final String LOGO_URL_KEY = "logoUrl";
    public static final String CONTRIBUTION_KEY = "contribution";
    public static final String REMAIN_CONTRIBUTION_KEY = "remainContribution";
    public static final String LEVEL_KEY = "level";
    public static final String ROLE_TYPES_KEY  = "roleTypes";
    public static final String TITLE_LIST_KEY  = "titleList";
    public static final String IS_SPOKESMAN_KEY  = "isSpokesman";
    public static final String IS_ACTIVATED_KEY  = "isActivated";
    public static final String JOIN_TIME_KEY  = "joinTime";
    /**
     * Serves both as the Request key for the page number and as the Bundle key for the parsed page
     * info.
     */
    public static final String PAGE_KEY = "page";

    /**
     * Bundle key for the parsed member list. It differs from LIST_KEY, which names the array in
     * the reply.
     */
    public static final String MEMBER_LIST_KEY = "member_list";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context,url,request);
        Body body = OperationHelper.buildPostData(context);
        JSONObject dataJson = new JSONObject();
        JsonUtils.putString(dataJson, GUILD_ID_KEY   , request.getString(GUILD_ID_KEY));
        int page = request.getInt(PAGE_KEY);
        int size = request.getInt("size");
        body.setData(dataJson);
        // Paging travels in the body's page part, separate from the data object that carries only
        // the guild id.
        body.setPage(page,size,"");

        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult result = connection.execute();
        return this.handleResult(request,result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        JSONObject jsonObject = (JSONObject)result.getData();
        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject,LIST_KEY);
        List<GuildMemberInfo> list = GuildMemberInfo.parse(jsonArray);
        // putParcelableArrayList takes an ArrayList, so the List returned by parse is cast to one.
        bundle.putParcelableArrayList(MEMBER_LIST_KEY, (ArrayList<? extends Parcelable>) list);
        // Page info is read from the Result's page part, not from the data object.
        bundle.putParcelable(PAGE_KEY,  PageInfo.parse(result.getPage()));
        return bundle;
    }

}
