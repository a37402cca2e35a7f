/*
 * Loads a game's detail page through one combined request built from several sub-APIs, and unpacks
 * the response into a Bundle. The response JSON holds each sub-result under the string form of its
 * ApiRequestType ordinal. parseResult reads each section by that key and stores optional pieces
 * only when they are present. GameDetail is parsed first because the introduce, tab and
 * detail-data steps read it and the tab step updates it, and the board thread count feeds
 * GameDetailData.
 */
package cn.brivovia.gamemanager.game.gamedetail.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.model.game.GamePreview;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameHeadTipInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameIntroduce;
import cn.brivovia.gamemanager.game.gamedetail.model.GameShareUrl;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTabInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.modules.comment.list.pojo.CommentScore;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏详情信息
 */
public final class GameInfoRequest extends AbstractCombineRequest {

    /**
     * Passed to setForceRequestEnabled, so a caller can ask for data despite the cache settings
     * below.
     */
    private boolean forceRequest = false;

    public GameInfoRequest(int gameId, boolean forceRequest) {
        super(CombineRequestBuilder.buildGameDetailRequests(gameId), 1);
        this.forceRequest = forceRequest;
    }

    @Override
    protected final void configureRequest(Request request) {
        super.configureRequest(request);
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
        request.setForceRequestEnabled(this.forceRequest);
        request.setCacheTime(300);
        // The cache key is built from the current account's ucid, so cached entries are tied to
        // the logged-in account.
        request.put("cache_key", "ucid:" + AccountManagerProvider.getInstance().getUcid());
    }

    @Override
    protected final Bundle parseResult(Result result) throws cn.brivovia.library.network.datadroid.exception.ResponseException {
        Bundle result1 = new Bundle();
        // A failed combined result throws with its state code, and nothing is parsed.
        if (!result.checkResult()) {
            throw new cn.brivovia.library.network.datadroid.exception.ResponseException("GetGameInfoRequestTask get error:"
                    + result.getStateCode());
        }

        JSONObject data = (JSONObject) result.getData();

        // Sections are keyed by ordinal: if GET_GAME_BASE_INFO had ordinal 3, this would read key
        // "3".
        GameDetail gameDetail = GameDetail.parse(data, String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_BASE_INFO.ordinal()));

        GameShareUrl gameShareUrl = GameShareUrl.parser(data);
        // The share URL is stored only when it is non-empty, so a missing key means no usable URL.
        if (gameShareUrl != null && !TextUtils.isEmpty(gameShareUrl.shareUrl)) {
            result1.putString("bundle_share_url", gameShareUrl.shareUrl);
        }

        GameHeadTipInfo gameHeadTipInfo = GameHeadTipInfo.parse(data);
        if (gameHeadTipInfo != null) {
            result1.putParcelable("bundle_tip", gameHeadTipInfo);
        }

        GameIntroduce gameIntroduce = GameIntroduce.parse(data, gameDetail);
        // Stored without a null check, unlike the share URL, tip and preview.
        result1.putParcelable("bundle_game_introduce", gameIntroduce);

        JSONObject gameTabsData = data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_TABS.ordinal()));
        // The expected path is section, then "data", then "gameTabs"; only the first gameTabs
        // element's "tabs" array is used.
        if (null != gameTabsData && null != gameTabsData.optJSONObject("data") && null != gameTabsData.optJSONObject("data").optJSONArray("gameTabs")) {
            JSONArray gameTabsJSONArray = gameTabsData.optJSONObject("data").optJSONArray("gameTabs");
            if (gameTabsJSONArray != null && gameTabsJSONArray.length() > 0) {
                ArrayList<GameTabInfo> gameTabs = GameTabInfo.parse(gameTabsJSONArray.optJSONObject(0).optJSONArray("tabs"));
                result1.putParcelableArrayList("bundle_tabs_info", gameTabs);
                // hasForum is changed only when tabs were parsed; otherwise it keeps the value
                // from GameDetail.parse.
                gameDetail.hasForum = hasForumTab(gameTabs);
            }
        }
        // Stays 0 when the board section or its "data" is missing, and in that case no "threads"
        // key is stored. optInt also gives 0 when "threads" itself is absent.
        int threadsCount = 0;
        JSONObject gameBoardData = data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_BOARD.ordinal()));
        if (gameBoardData != null) {
            JSONObject gameBoardDataJSONObject = gameBoardData.optJSONObject("data");
            if (gameBoardDataJSONObject != null) {
                threadsCount = gameBoardDataJSONObject.optInt("threads");
                result1.putInt("threads", threadsCount);
            }
        }

        CommentScore score = CommentScore.parse(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_COMMENT_SCORE.ordinal())));
        if (score != null) {
            // A total of 0 is not stored, so a missing "comment_count" means zero comments or no
            // score data.
            if (score.commentTotal != 0) {
                result1.putInt("comment_count", score.commentTotal);
            }
        }

        GamePreview gamePreview = GamePreview.parse(data.optJSONObject(
                String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_PREVIEW_INFO.ordinal())));
        if (gamePreview != null) {
            result1.putParcelable("bundle_game_preview_data", gamePreview);
        }

        ArrayList<GameDetailData> detailData = GameDetailData.parse(data, gameDetail, false, false, threadsCount);

        GzoneData gzoneData = GzoneData.parse(data, detailData, false);

        // Stored after the tab step, which may have set hasForum on this object.
        result1.putParcelable("bundle_game_base_data", gameDetail);
        result1.putParcelable("bundle_gzone_data", gzoneData);

        return result1;
    }

    /**
     * 判断是否有论坛
     */
    private static boolean hasForumTab(ArrayList<GameTabInfo> gameTabs) {
        // Returns true at the first tab whose tabId is 5; a null or empty list gives false.
        if (gameTabs != null && gameTabs.size() > 0) {
            Iterator<GameTabInfo> iterator = gameTabs.iterator();
            while (iterator.hasNext()) {
                GameTabInfo gameTabInfo = iterator.next();
                if (gameTabInfo.tabId == 5) {
                    return true;
                }
            }
        }
        return false;
    }
}
