/*
 * Fetches one page of gift applications for a guild, filtered by keyword. setupRequest stores the
 * path, guild id, keyword, page and size on the Request, with memory and data caching off. execute
 * reads those values back to build and send the POST body. parseResult checks the server state and
 * packs GiftApproveInfo items and page info into a Bundle.
 */
package cn.brivovia.guild.biz.management.todo.model;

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
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.GiftApproveInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 搜索礼包申请

 */

public class SearchApproveGiftTask extends BrivoViaRequestTask {

    /**
     * These keys serve both as Request parameter names and as field names in the JSON body.
     */
    public static final String GUILD_ID = "guildId";
    public static final String KEYWORD = "keyword";

    private String mKeyword;
    final long mGuildId;
    private int mPage;
    /**
     * Set to 10 by the constructor, so every request asks for 10 items per page.
     */
    private int mSize;

    public SearchApproveGiftTask(long guildId, String keyword, int page) {
        this.mGuildId = guildId;
        this.mKeyword = keyword;
        this.mPage = page;
        mSize = 10;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.todo.searchApplyGift");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        request.put(GUILD_ID, mGuildId);
        request.put(KEYWORD, mKeyword);
        request.put("page", mPage);
        request.put("size", mSize);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The path stored by setupRequest is joined to a server URL from OperationHelper.
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        // The body starts from the common post data. guildId and keyword go into its data object,
        // while page and size go into its paging part with an empty third argument.
        Body body = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(GUILD_ID, request.getLong(GUILD_ID));
            jsonObject.put(KEYWORD, request.getString(KEYWORD));
            body.setData(jsonObject);
            body.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connection.setPostText(body.toString());
        // Only the response body text is kept; handleResult turns it into the Bundle this method
        // returns.
        String jsonResult = connection.execute().body;
        return handleResult(request, jsonResult);
    }

    /**
     * 解析数据入口方法
     */
    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed state check becomes a ConnectionException carrying the server's message and
        // code.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        // code and msg are always set. The list (under "key_bundle_result") and page info (under
        // "key_page_info") are added only when data is a JSON object holding a "list" array.
        // Otherwise the Bundle carries just code and msg.
        JSONObject jsonObject = (JSONObject) result.getData();
        if (jsonObject != null) {
            JSONArray jsonArrayList = jsonObject.optJSONArray("list");
            if (jsonArrayList != null) {
                bundle.putParcelableArrayList("key_bundle_result", GiftApproveInfo.parse(jsonArrayList));
                bundle.putParcelable("key_page_info", PageInfo.parse(result.getPage()));
            }
        }
        return bundle;
    }
}
