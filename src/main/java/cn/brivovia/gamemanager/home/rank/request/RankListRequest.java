/*
 * Fetches one page of a ranking list from "/api/game.rank.list" and turns it into list items ready
 * for download buttons. The constructor stores the order id, tag, filters, page and page size.
 * buildRequest sets the path and caching, and loadData sends the fields as JSON parameters with
 * paging. parseResult converts the returned "list" array into wrappers stored under "bundle_data".
 * Reserve status is fetched only when the caller asked for it.
 */
package cn.brivovia.gamemanager.home.rank.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankListRequest extends BaseNetRequest {
    /**
     * 榜单orderid
     */
    private int orderId;

    /**
     * 榜单标签
     */
    private String cateTag;

    /**
     * 是否单机
     */
    private boolean singleOnly;

    /**
     * 是否网游
     */
    private boolean netGameOnly;

    /**
     * 第几页
     */
    private int page;

    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * When true, parseResult also fetches reserve status for the parsed games; the five-argument
     * constructor leaves it false.
     */
    private boolean updateReserve = false;

    /**
     * @param orderId    排名类ID
     * @param cateTag    类别标签
     * @param singleOnly 是否单机
     * @param netGameOnly 是否网游
     * @param page       请求页码
     * @param pageSize   每条请求的记录大小
     */
    public RankListRequest(int orderId, String cateTag, boolean singleOnly, boolean netGameOnly, int page, int pageSize, boolean updateReserve) {
        super();
        this.orderId = orderId;
        this.cateTag = cateTag;
        this.singleOnly = singleOnly;
        this.netGameOnly = netGameOnly;
        this.page = page;
        this.pageSize = pageSize;
        this.updateReserve = updateReserve;
        // Every request logs its order, tag, filters and page; page size and the reserve flag are
        // not in the log line.
        StatLogger.log("rank param:order:" + orderId + ",cateTag:" + cateTag + ",isSingle:" + singleOnly + ",isNetGame:" + netGameOnly + ",page:" + page);
    }
    
    public RankListRequest(int orderId, boolean singleOnly, boolean netGameOnly, int page, int pageSize) {
    	// Passes the caller's order, filters, page and page size through, with an empty tag and
    	// no reserve refresh.
    	this(orderId, "", singleOnly, netGameOnly, page, pageSize, false);
    }

    public RankListRequest(int orderId, boolean singleOnly, boolean netGameOnly, int page, int pageSize, boolean updateReserve) {
        // Passes the caller's order, filters, page, page size and reserve refresh through, with
        // an empty tag.
        this(orderId, "", singleOnly, netGameOnly, page, pageSize, updateReserve);
    }

    @Override
    protected Bundle parseResult(Result result) throws NetworkTimeoutException {
        Bundle bundle = new Bundle();
        ArrayList<DownLoadItemDataWrapper> returnList;
        // A failed check is reported as NetworkTimeoutException, so callers see bad data the same
        // way as a timeout.
        if (result.checkResult()) {
            JSONObject o = (JSONObject) result.getData();
            JSONArray array = o.optJSONArray("list");

            int arraySize = array.length();
            returnList = new ArrayList<>();
            // games and returnList grow together: each game that parses gets exactly one wrapper,
            // and entries for which Game.parse returns null are left out of both.
            ArrayList<Game> games = new ArrayList<>();
            for (int i = 0; i < arraySize; i++) {
                Game game = Game.parse(array.optJSONObject(i));
                if (game != null) {
                    games.add(game);
                    DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
                    returnList.add(wrapper);
                }
            }
            // Download records are attached to every wrapper before the list goes into the bundle.
            DownloadHelper.attachRecords(returnList);
            if (updateReserve) {
                GameReserveUtil.fetchReserveStatus(games);
            }
            bundle.putParcelableArrayList("bundle_data", returnList);
        } else {
            throw new NetworkTimeoutException("rank request data wrong");
        }

        return bundle;
    }

    @Override
    protected void buildRequest(Request request) {
    	request.setRequestPath("/api/game.rank.list");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // 5 * 60 is 300, the same cache time RankTagRequest sets.
        request.setCacheTime(5 * 60);
        // The key joins order id, tag, page and the two filter flags with no separator, so order
        // 3, tag "rpg", page 2 and neither filter give "3rpg2falsefalse", while the empty-tag
        // constructors give "32falsefalse" for the same order and page.
        request.setCacheKey(String.valueOf(orderId) + cateTag + String.valueOf(page) + String.valueOf(netGameOnly) + String.valueOf(singleOnly));
        // The "cache_key" parameter gets the current System.nanoTime on every build, so its value
        // differs from one request to the next.
        request.put("cache_key", "t:" + System.nanoTime());
    }

    @Override
    public Bundle loadData(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject params = new JSONObject();
        try {
            params.put("orderid", orderId);
            params.put("cateTag", cateTag);
            // Both filters go to the server as 1 or 0 rather than as booleans.
            params.put("issingle", singleOnly ? 1 : 0);
            params.put("isnetgame", netGameOnly ? 1 : 0);
            params.put("dataSource", 1);
        } catch (JSONException e) {
        }

        // page and pageSize go to the paging helper rather than into the JSON params.
        return sendRequestWithPaging(context, request, 1, params, page, pageSize);
    }
}
