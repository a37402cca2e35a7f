/*
 * Searches gifts by keyword, one page at a time. execute puts the keyword and a searchType from
 * the Request into the data part of the body, adds paging from the Request's page and size values,
 * and passes the reply text to the inherited handleResult. parseResult throws on a failed state.
 * Otherwise it turns the data object's list into GuildGiftInfo items and always adds the page
 * info.
 */
package cn.brivovia.modules.guild.model.gift;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索特定活动的礼包
 */
public class GiftSearchOperation extends BrivoViaOperation {
    public static final String LIST = "list";
    public static final String KEYWORD = "keyword";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String requestUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection conn  = new BrivoViaConnection(context, requestUrl, request);
        Body pb = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            data.put(KEYWORD, request.getString(KEYWORD));
            data.put("searchType", request.getInt("searchType"));
            pb.setData(data);
            pb.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (JSONException e) {
            // The exception is only printed; the body is still posted below.
            e.printStackTrace();
        }

        conn.setPostText(pb.toString());
        String result = conn.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if(!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        JSONObject data = (JSONObject) result.getData();

        // GuildGiftInfo.parse returns null for a missing or empty list, so on zero hits the bundle
        // carries no "list" key rather than an empty list. Entries that are not JSON objects are
        // dropped.
        ArrayList<GuildGiftInfo> guildGiftInfos = GuildGiftInfo.parse(data.optJSONArray(LIST));
        if(guildGiftInfos!=null)bundle.putParcelableArrayList(LIST, guildGiftInfos);

        // Page info is added whether or not any gifts were found, so paging state is available
        // even for an empty result.
        bundle.putParcelable("page", PageInfo.parse(result.getPage()));

        return bundle;
    }
}
