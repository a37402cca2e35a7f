/*
 * Loads one page of a board's thread list. execute posts the board, game, type and sort filters as
 * data, plus the page number and size in a separate page object. parseResult fills "threadList",
 * "forum", "urlList" and "typeList" from the data object. It fills "page" from the result's page
 * block on its own, so paging survives even when the data part is missing.
 */
package cn.brivovia.modules.forum.model.operation;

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
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.forum.model.pojo.Forum;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.Type;
import cn.brivovia.modules.forum.model.pojo.UrlList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块帖子列表（forum.client.forumDisplay）：threadList、forum、urlList、typeList、page
 */
public class ForumOperation12004 extends BrivoViaOperation {

    @Override
    public Bundle execute(Context gContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        String strUrl = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(gContext, strUrl, request);

        // The shared envelope carries the filters in its data part and the paging in its page
        // part; both must be set before toString.
        Body postBody = OperationHelper.buildPostData(gContext);
        try {
            JSONObject map = new JSONObject();
            // gameId is read as a long here, while typeId and sortType are ints.
            map.put("gameId", request.getLong("gameId"));
            map.put("fid", request.getInt("fid"));
            map.put("typeId", request.getInt("typeId"));
            // typeType is sent as a string, unlike the numeric typeId beside it.
            map.put("typeType", request.getString("typeType"));
            map.put("sortType", request.getInt("sortType"));
            map.put("disableIsTop", request.getBoolean("disableIsTop"));
            postBody.setData(map);
            // Paging goes in its own object through setPage, not inside the filter map.
            JSONObject page = new JSONObject();
            page.put("page", request.getInt("page"));
            page.put("size", request.getInt("size"));
            postBody.setPage(page);
        } catch (JSONException e) {
            NgLog.warn(e);
        }

        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.debug("%s forumDisplay result %s", "forum", connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result gResult) throws DataException, ConnectionException, CustomRequestException {
        if (!gResult.checkResult()) {
            throw new DataException();
        }
        Bundle bundle = new Bundle();
        Object data = gResult.getData();
        // Without a data object, none of the four list and board keys are put.
        if (data instanceof JSONObject) {
            JSONObject dataObj = (JSONObject) data;
            bundle.putParcelableArrayList("threadList", Theme.parse(dataObj.optJSONArray("threadList"), true));
            bundle.putParcelable("forum", Forum.parse(dataObj.optJSONObject("forum")));
            bundle.putParcelable("urlList", UrlList.parse(dataObj.optJSONObject("urlList")));
            bundle.putParcelableArrayList("typeList", Type.parse(dataObj.optJSONArray("typeList")));
        }
        // The page block is read even when the data part was not an object.
        JSONObject page = gResult.getPage();
        if (page != null) {
            PageInfo pageInfo = new PageInfo();
            // optInt gives 0 for any paging field the server leaves out.
            pageInfo.currPage = page.optInt("currPage");
            pageInfo.nextPage = page.optInt("nextPage");
            pageInfo.pageCount = page.optInt("pageCount");
            pageInfo.size = page.optInt("size");
            pageInfo.total = page.optInt("total");
            pageInfo.totalPage = page.optInt("totalPage");
            bundle.putParcelable("page", pageInfo);
        }
        return bundle;
    }
}
