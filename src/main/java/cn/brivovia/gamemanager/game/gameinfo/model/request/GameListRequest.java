/*
 * Fetches one page of games under a tag from the crack game list endpoint. The constructor stores
 * tag, tab type, sort mode and page. configureRequest copies them into the Request under
 * "tagName", "type", "sortType" and "page". execute reads them back from that Request, builds the
 * JSON data and sends it with paging. parseResult turns the answer into a Game list and its page
 * info.
 */
package cn.brivovia.gamemanager.game.gameinfo.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.config.URIConfig;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page (20 games) of the games under a tag ("破解": crack games), in the tab's sort order;
 * answers "result_list" (the games) and "result_page".
 */
public final class GameListRequest extends BaseNetRequest {
    /**
     * Passed as the page size to sendRequestWithPaging on every page, alongside the requested page
     * number.
     */
    private static final int PAGE_SIZE = 20;
    private final String tagName;
    private final int tabType;
    private final int sortMode;
    private final int page;

    public GameListRequest(String tagName, int tabType, int sortMode, int page, boolean forceRequest) {
        this.tagName = tagName;
        this.tabType = tabType;
        this.sortMode = sortMode;
        this.page = page;
        // Set last so the flag is in place before the framework builds the request through
        // configureRequest.
        setForceRequest(forceRequest);
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath(URIConfig.URL_GET_CRACK_GAME_LIST);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // These four keys are the ones execute reads back. Renaming one here without the matching
        // read in execute breaks the request data.
        request.put("tagName", tagName);
        request.put("type", tabType);
        request.put("sortType", sortMode);
        request.put("page", page);
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        // Only the filter and sort fields go into data. The page number is passed to
        // sendRequestWithPaging as its own argument.
        JSONObject data = new JSONObject();
        try {
            data.put("tagName", request.getString("tagName"));
            data.put("type", request.getInt("type"));
            data.put("sortType", request.getInt("sortType"));
        } catch (JSONException e) {
            throw new ResponseException("build tag game list data fail! " + e.getMessage());
        }
        return sendRequestWithPaging(context, request, 1, data, request.getInt("page"), PAGE_SIZE);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        // A failed check returns an empty bundle rather than throwing, so callers then find
        // neither "result_list" nor "result_page".
        if (!result.checkResult()) {
            return bundle;
        }
        try {
            JSONArray list = new JSONObject(result.getData().toString()).optJSONArray("list");
            ArrayList<Game> games = new ArrayList<>();
            // A missing "list" gives an empty game list. Entries that Game.parse rejects with null
            // are skipped, so 5 entries with 1 unparseable one give 4 games.
            for (int i = 0; list != null && i < list.length(); i++) {
                Game game = Game.parse(list.optJSONObject(i));
                if (game != null) {
                    games.add(game);
                }
            }
            bundle.putParcelableArrayList("result_list", games);
            // The page info comes from the Result's page part, not from the "list" data parsed
            // above.
            bundle.putParcelable("result_page", PageInfo.parse(result.getPage()));
        } catch (JSONException e) {
            throw new ResponseException("parse tag game list data fail! " + e.getMessage());
        }
        return bundle;
    }
}
