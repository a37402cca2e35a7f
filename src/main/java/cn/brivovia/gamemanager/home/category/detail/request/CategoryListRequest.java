/*
 * Fetches one page of games for a category from the category-rank endpoint and turns the reply
 * into a Bundle. The constructor fixes the tag, sort, filter options, page and adpId. setupRequest
 * sets the path, a memory cache and a cache key that is also used as the caller id. execute sends
 * the JSON body with paging. parseResult wraps each game, attaches reservation status and download
 * records, and adds page and adp info. buildCallerId recomputes the same caller id from plain
 * arguments, so a listener can tell whether a reply matches its current query.
 */
package cn.brivovia.gamemanager.home.category.detail.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.home.category.detail.model.AdpGamesInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryListRequest extends BaseNetRequest {

    private int size;
    private String cateTag;
    private String cateName;

    private JSONArray options;

    private int sort;
    private int page;
    private int adpId;

    /**
     * The page size is always 20, whatever pageSize is, and buildCallerId hardcodes the same 20 so
     * the two ids agree. categorySort is stored as adpId.
     */
    public CategoryListRequest(String cateName, int categorySort, String tag, int sortType, JSONArray statementTypes, int pageIndex, int pageSize) {
        // Concatenating with an empty string turns a null tag into the text "null", so cateTag is
        // never null and its hashCode call in buildCacheKey cannot throw.
        this.cateTag = tag + "";
        this.sort = sortType;
        this.options = statementTypes;
        // A null filter list becomes an empty array, so options.toString() yields "[]" in both the
        // key and the log.
        if (this.options == null) {
            this.options = new JSONArray();
        }
        this.page = pageIndex;
        this.size = 20;
        this.adpId = categorySort;
        this.cateName = cateName;

        StatLogger.debug("category param:" + "\"cateTag\":" + tag + "\"sort\":" + sortType + "\"screen\":" + this.options.toString() + "page:" + page);
    }

    @Override
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        Bundle bundle = new Bundle();
        // A failed result is reported as NetworkTimeoutException, whatever the real cause was.
        if (!result.checkResult()) {
            throw new NetworkTimeoutException("category data request wrong:" + cateTag);
        }
        JSONObject jsonObject = (JSONObject) result.getData();
        JSONArray list = jsonObject.optJSONArray("list");

        // The "page" key is present only when the page info parses.
        PageInfo pageInfo = PageInfo.parse(result.getPage());
        if (pageInfo != null) {
            bundle.putParcelable("page", pageInfo);
        }

        ArrayList<DownLoadItemDataWrapper> data = new ArrayList<>();
        ArrayList<Game> gameList = new ArrayList<>();

        if (list != null) {
            // Entries that Game.parse rejects are skipped in both lists, so gameList and data stay
            // the same length and order.
            for (int i = 0; i < list.length(); i++) {
                Game games = Game.parse(list.optJSONObject(i));
                if (games != null) {
                    gameList.add(games);
                    data.add(DownLoadItemDataWrapper.wrapper(games));
                }
            }
        }
        // Both calls run once, after the loop, over the whole page. The wrappers share the Game
        // objects in gameList.
        GameReserveUtil.fetchReserveStatus(gameList);
        DownloadHelper.attachRecords(data);
        // "bundle_data" is always set, even as an empty list, which the controller reads as an
        // empty or ended page.
        bundle.putParcelableArrayList("bundle_data", data);

        JSONObject adpGamesInfo = jsonObject.optJSONObject("adpGamesInfo");
        if (adpGamesInfo != null) {
            bundle.putParcelable("game_info", AdpGamesInfo.parse(adpGamesInfo));
        }

        return bundle;
    }

    @Override
    protected final void setupRequest(Request request) {
        request.setRequestPath("/api/game.categoryRank.getGameListV3");
        //确定不缓存
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(true);//做内存缓存
        // Cache time is 300 (60 × 5). Only the memory cache is enabled.
        request.setCacheTime(60 * 5);
        // The cache key doubles as the caller id, so replies can be matched against
        // CategoryListRequest.buildCallerId.
        request.setCacheKey(buildCacheKey());
        request.setCallerId(buildCacheKey());
        JSONObject jo = new JSONObject();
        try {
            // The paging info goes as a JSON string, for example {"page":2,"size":20,"order":""},
            // in the "page" parameter.
            jo.put("page", page);
            jo.put("size", size);
            jo.put("order", "");
            request.put("page", jo.toString());
        } catch (JSONException exception) {

        }
    }

    private String buildCacheKey() {
        // The six terms are int hash codes added together (wrapping on overflow), and the sum is
        // then turned into a string. For example, String.valueOf(20).hashCode() is 1598.
        // buildCallerId must add the same terms for ids to match.
        return String.valueOf(cateTag.hashCode() + String.valueOf(sort).hashCode() + options.toString().hashCode() + String.valueOf(page).hashCode() + String.valueOf(size).hashCode() + String.valueOf(adpId).hashCode());
    }

    /**
     * Mirrors buildCacheKey: null filters become an empty array and the size is fixed at 20.
     * categorySort takes the adpId slot, and pageSize is not used.
     */
    public static String buildCallerId(String tag, int sortType, JSONArray statementTypes, int pageIndex, int pageSize, int categorySort) {
        JSONArray ja = statementTypes;
        if (ja == null) ja = new JSONArray();
        return String.valueOf(tag.hashCode() + String.valueOf(sortType).hashCode() + ja.toString().hashCode() + String.valueOf(pageIndex).hashCode() + String.valueOf(20).hashCode() + String.valueOf(categorySort).hashCode());
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject jo = new JSONObject();
        try {
            jo.putOpt("cateTag", cateTag);

            // A sort of 0 is sent as 1.
            if (sort == 0) {
                jo.put("sort", 1);
            } else {
                jo.put("sort", sort);
            }
            jo.putOpt("options", options == null ? null : options);

            // adpId is sent only when it is zero or more, so -1 leaves it out.
            if (adpId >= 0) {
                jo.put("adpId", adpId);
            }
            // cateName is left out when it is null or blank.
            if (!StringUtils2.isBlank(cateName)) {
                jo.put("cateName", cateName);
            }
        } catch (JSONException exception) {
        }
        return sendRequestWithPaging(context, request, 1, jo, page, size);
    }
}
