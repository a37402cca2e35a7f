/*
 * Sends one batched POST holding two sub-requests, the game status query and the updatable-apps
 * query, and unpacks their replies into a Bundle. fetchGameStatus stamps each sub-request with a
 * time-based id and stores both ids in fields; parseResult uses those same fields to find each
 * sub-reply in the response data, so it depends on the ids set by the preceding fetch on the same
 * instance. The result succeeds if at least one of the two sub-replies passes its own check.
 */
package cn.brivovia.gamemanager.game.gameinfo.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.share.core.ShareHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameStatusRequest extends RequestOperation {

    /**
     * Written by fetchGameStatus and read back by parseResult as keys into the response data; a
     * later fetch on the same instance overwrites both.
     */
    public String statusRequestId;
    public String updateRequestId;

    @Override
    public final Bundle fetchGameStatus(Context context, Request request) throws ConnectionException, DataException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        // The request may both be served from and stored into the cache, keyed by this URL and
        // request.
        cachedRequest.setReadCache(true);
        cachedRequest.setWriteCache(true);

        Body body = RequestHelper.buildNativeBody(context);
        JSONArray dataJson = new JSONArray();
        try {
            JSONObject jsonParams;
            jsonParams = new JSONObject();
            statusRequestId = String.valueOf(System.currentTimeMillis());
            // gameIds arrives as JSON array text in the request and is parsed back into an array
            // here.
            jsonParams.put("gameIds", new JSONArray(request.getString("gameIds")));
            jsonParams.put("lastTime", request.getLong("lastTime"));
            dataJson.put(RequestHelper.buildRequestJson(statusRequestId, "game.basic.data.getGameStatus", jsonParams, RequestHelper.buildPageJson(1, 1, "")));

            // A second timestamp plus 10 ms, so the two sub-requests normally carry different ids
            // and their replies land under separate keys.
            updateRequestId = String.valueOf(System.currentTimeMillis() + 10);
            dataJson.put(RequestHelper.buildRequestJson(updateRequestId, "game.basic.getUpdatableApps", new JSONArray(request.getString("gameInfoList")), RequestHelper.buildPageJson(1, 1, "")));

            body.setData(dataJson);
        } catch (Exception e) {
            StatLogger.logError(e);
        }
        cachedRequest.setPostBody(body.toString());
        return handleResponse(request, cachedRequest.loadResult().result);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        // The outer envelope must pass before either sub-reply is examined.
        if (!result.checkResult()) {
            throw new DataException();
        }

        JSONObject jsonData = (JSONObject) result.getData();
        try {
            boolean isSuccess = false;

            // 游戏状态
            JSONObject game = null;
            // A missing sub-reply leaves game null and skips the status section rather than
            // failing.
            if (jsonData.has(statusRequestId)) {
                game = jsonData.getJSONObject(statusRequestId);
            }
            if (game != null) {
                Result checkStatusResult = new Result(game.toString());
                if (checkStatusResult.checkResult()) {
                    isSuccess = true;

                    JSONObject gameInfos = new JSONObject();

                    Bundle getGiftClickedTimeBundle = GenericFramework.getInstance().getDataCenter().getBundle("game_info_get_gift_clicked_list");
                    // Without the stored gift-click list the status section cannot be built; this
                    // DataException is not a JSONException, so it escapes the catch below and
                    // fails the whole parse even if the update sub-reply is fine.
                    if (getGiftClickedTimeBundle == null || getGiftClickedTimeBundle.getString("gift_clicked_list") == null) {
                        throw new DataException();
                    }
                    JSONObject giftClickedTimeMap = new JSONObject(getGiftClickedTimeBundle.getString("gift_clicked_list"));

                    JSONObject getBookingDataMap = ShareHelper.getGameInfo();
                    long now = System.currentTimeMillis();
                    JSONArray statusList = DensityUtil.getJsonArray(new JSONObject(checkStatusResult.getData().toString()), "list");
                    StatLogger.logError(checkStatusResult.getData().toString());
                    if (statusList != null && statusList.length() > 0) {
                        for (int i = 0; i < statusList.length(); ++i) {
                            JSONObject gameInfo = statusList.getJSONObject(i);
                            // modifyTime is replaced in place by its parsed millisecond value.
                            gameInfo.put("modifyTime", DateTimeUtil.parseDateTimeMillis(DensityUtil.getString(gameInfo, "modifyTime")));
                            String gameId = DensityUtil.getString(gameInfo, "gameId");
                            // A gift clicked under a minute ago forces hasIncrKa to 0: clicked at
                            // now minus 30,000 gives diff 30,000 < 60,000. A click older than that
                            // leaves the server value alone; only games absent from the click map
                            // take hasIncrKa 1 from the booking data when its value there is above
                            // 0.
                            if (giftClickedTimeMap.has(gameId)) {
                                long clickTime = DensityUtil.getLong(giftClickedTimeMap, gameId);
                                long diff = now - clickTime;
                                if (diff < 60 * 1000) {
                                    gameInfo.put("hasIncrKa", 0);
                                }
                            } else if (getBookingDataMap != null && getBookingDataMap.has(gameId) &&
                                    DensityUtil.getInt(getBookingDataMap.getJSONObject(gameId), "hasIncrKa", 0) > 0) {
                                gameInfo.put("hasIncrKa", 1);
                            }
                            // Entries are keyed by gameId, so a repeated gameId keeps only its
                            // last entry.
                            gameInfos.put(DensityUtil.getString(gameInfo, "gameId"), gameInfo);
                        }
                        // length is set only when at least one entry was collected, while
                        // gameInfos is written for any non-empty list.
                        if (gameInfos.length() > 0) {
                            bundle.putInt("length", gameInfos.length());
                        }
                        bundle.putString("gameInfos", gameInfos.toString());
                    }
                }
            }

            JSONObject updateInfo = null;
            if (jsonData.has(updateRequestId)) {
                updateInfo = jsonData.getJSONObject(updateRequestId);
            }
            if (updateInfo != null) {
                Result updateInfoResult = new Result(updateInfo.toString());
                // The update section alone is enough to mark the parse successful.
                if (updateInfoResult.checkResult()) {
                    isSuccess = true;
                    JSONObject updateInfoMap = (JSONObject) updateInfoResult.getData();
                    JSONObject updateInfos = AppUtil.buildPkgNameMap(updateInfoMap);
                    bundle.putString("gameUpdateInfos", updateInfos.toString());
                }
            }
            // Fails only when neither sub-reply was present and valid.
            if (!isSuccess) {
                throw new DataException();
            }
        } catch (JSONException e) {
            StatLogger.logError(e);
            throw new DataException();
        }
        return bundle;
    }
}
