/*
 * Base request for paged game lists: subclasses supply the parameters through buildParams, and
 * request sends them with the current page and pageSize. parseResult turns the response into a
 * Bundle of wrapped game items plus page info. Download records and reserve status are attached to
 * the items before they are packed.
 */
package cn.brivovia.gamemanager.home.main.singlegame.base;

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
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包含数据处理，页码处理
 */
public abstract class SingleGameListRequest extends BaseNetRequest {
    /**
     * Pages start at 1; subclasses set page and pageSize before request runs, otherwise 4 items
     * per page are asked for.
     */
    public int page = 1;
    public int pageSize = 4;

    @Override
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        Bundle bundle = new Bundle();
        // A failed result check is reported as a NetworkTimeoutException.
        if (!result.checkResult()) {
            throw new NetworkTimeoutException("request data wrong");
        }
        JSONObject jsonObject = (JSONObject) result.getData();
        JSONArray gameListArray;
        // The array is read from "list" when that key is present, otherwise from "gameList".
        if (jsonObject.has("list")) {
            gameListArray = jsonObject.optJSONArray("list");
        } else {
            gameListArray = jsonObject.optJSONArray("gameList");
        }
        int gameListLength = gameListArray.length();

        ArrayList<DownLoadItemDataWrapper> results = new ArrayList<>();
        for (int i = 0; i < gameListLength; i++) {
            JSONObject gameListJsonObject = gameListArray.optJSONObject(i);
            Game game = Game.parse(gameListJsonObject);
            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
            // Entries that fail to parse or wrap are dropped, so the result list can be shorter
            // than the JSON array.
            if (game != null && wrapper != null) {
                results.add(wrapper);
            }
        }
        DownloadHelper.attachRecords(results);
        GameReserveUtil.fetchReserveStatusFromDownloads(results);

        // pack result
        bundle.putParcelableArrayList("bundle_data", results);
        PageInfo pageInfo = PageInfo.parse(result.getPage());
        // Missing page data yields a default PageInfo, so the "page" entry is always present in
        // the bundle.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        bundle.putParcelable("page", pageInfo);
        return bundle;
    }

    @Override
    public final Bundle request(Context ctx, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequestWithPaging(ctx, request, 1, buildParams(), page, pageSize);
    }

    public abstract JSONObject buildParams();
}
