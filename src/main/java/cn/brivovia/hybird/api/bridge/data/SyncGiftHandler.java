/*
 * Builds the gift list shown to the page by merging gifts from a server response with gift records
 * stored locally. The caller sets params, whose callbackId names the JavaScript callback, and
 * optionally pickupType before the type 5201 request completes; both the finished and error
 * callbacks run syncGifts. It parses and sorts the server gifts, then appends stored records whose
 * ids the server did not return. It keeps the entries that match pickupType and the expiry rules
 * and serializes them, filling in installed package names. The result, or an error message, is
 * always sent through callbackJS.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gift.GiftInfoParser;
import cn.brivovia.gamemanager.game.gift.GiftRecord;
import cn.brivovia.gamemanager.game.gift.MyGiftInfo;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步所有礼包
 */
public final class SyncGiftHandler implements RequestManager.RequestListener2 {

    /**
     * Must be non-null when the response arrives; a missing callbackId only logs a warning and
     * leaves the callback id null.
     */
    public JSONObject params;

    /**
     * 只同步该领取类型的礼包
     */
    public int pickupType = -1;

    private BrowserTab browserTab;

    public SyncGiftHandler(BrowserTab browserTab) {
        this.browserTab = browserTab;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 5201:
                syncGifts(resultData);
                break;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int statusCode, int errorType, String msg) {
        switch (request.getRequestType()) {
            case 5201:
                syncGifts(resultData);
                break;
        }
    }

    private void syncGifts(Bundle resultData) {
        boolean success = true;
        String callbackId = null;
        try {
            callbackId = params.getString("callbackId");
        } catch (JSONException e) {
            StatLogger.warn(e);
        }
        String errorMsg = "";
        JSONObject gifts = null;
        // Used only as a set of server gift ids, each stored with an empty value.
        JSONObject mapObject = new JSONObject();
        try {
            int giftCount = 0;
            // Device time is the fallback for expiry checks when the response carries no data.
            long serverTime = System.currentTimeMillis();
            List<MyGiftInfo> gotGiftList = new ArrayList<>();
            if (resultData != null && !TextUtils.isEmpty(resultData.getString("data"))) {
                JSONArray gotGiftArr = new JSONArray(resultData.getString("data"));
                serverTime = resultData.getLong("serverTime");
                // giftCount counts every server entry, including those that fail to parse or are
                // filtered out later; for example, 5 entries with 2 dropped still report 5 while
                // data holds 3.
                giftCount = gotGiftArr.length();
                for (int i = 0; i < gotGiftArr.length(); i++) {
                    MyGiftInfo giftInfo = GiftInfoParser.parseMyGiftInfo(gotGiftArr.getJSONObject(i), true);
                    if (giftInfo != null) {
                        gotGiftList.add(giftInfo);
                        mapObject.put(giftInfo.giftId + "", "");
                    }
                }
                if (gotGiftList.size() > 0) {
                    Collections.sort(gotGiftList, new GiftComparator(this));
                }
            }
            // Stored records are cast to MyGiftInfo, and any whose id came from the server is
            // removed. i is stepped back so the element shifted into slot i is not skipped.
            List hisToryGiftList = DbManager.getDao(GiftRecord.class).query(null, null);
            for (int i = 0; i < hisToryGiftList.size(); i++) {
                if (mapObject.has(((MyGiftInfo) hisToryGiftList.get(i)).giftId + "")) {
                    hisToryGiftList.remove(i);
                    i--;
                }
            }
            // Server gifts come first in their sorted order, followed by the remaining stored
            // records.
            gotGiftList.addAll(hisToryGiftList);
            List<InstalledGameInfo> installedGames = InstalledGameCache.getInstance().getInstalledGames();
            Map<Integer, String> packageMap = new HashMap<>();
            for (InstalledGameInfo igi : installedGames) {
                packageMap.put(igi.gameId, igi.packageName);
            }
            gifts = new JSONObject();
            JSONArray array = new JSONArray();
            for (MyGiftInfo info : gotGiftList) {
                // The match is exact, so with the default of -1 only gifts whose pickupType is -1
                // pass.
                if (info.pickupType != pickupType) {
                    continue;
                }
                // Entries need a gameId other than -1 and expired equal to 1. For pickupType 1 an
                // entry is also dropped once validTimeEnd is before serverTime; for example, an
                // end of 1000 against a server time of 2000 is dropped.
                if (-1 != info.gameId && info.expired == 1) {
                    if (info.pickupType == 1) {
                        // 过滤掉过期兑换码
                        if (info.validTimeEnd < serverTime) {
                            continue;
                        }
                    }
                    JSONObject object = new JSONObject();
                    object.put("gameId", info.gameId);
                    object.put("giftId", String.valueOf(info.giftId));
                    String pn = packageMap.get(info.gameId);
                    // An installed package name for the game takes precedence over the one stored
                    // on the gift.
                    if (!TextUtils.isEmpty(pn)) {
                        object.put("packageName", pn);
                    } else {
                        object.put("packageName", info.packageName);
                    }

                    object.put("validTimeBegin", info.validTimeBegin);
                    object.put("validTimeEnd", info.validTimeEnd);
                    object.put("title", info.title);
                    object.put("summary", info.summary);
                    object.put("expired", info.expired);
                    object.put("platformId", info.platformId);
                    // A giftCode that is not valid JSON throws here and fails the whole sync
                    // through the outer catch, unlike roleInfo, whose parse errors are only
                    // logged.
                    object.put("giftCode", info.giftCode == null ? new JSONObject() : new JSONObject(info.giftCode));
                    try {
                        if (!TextUtils.isEmpty(info.roleInfo)) {
                            JSONObject jb = new JSONObject(info.roleInfo);
                            if (jb.length() != 0) {
                                object.put("roleInfo", jb);
                            }
                        }
                    } catch (Exception e) {
                        StatLogger.error(e);
                    }
                    object.put("userType", info.userType);
                    object.put("pickupType", info.pickupType);
                    object.put("isTransfer", info.isTransfer);
                    object.put("codePairs", info.codePairs);
                    object.put("iconUrl", info.iconUrl);
                    object.put("ucId", info.ucId);
                    object.put("timestamp", info.timestamp);
                    object.put("type", info.type);
                    object.put("fromType", info.fromType);
                    object.put("exchangeValid", info.exchangeValid);
                    object.put("needSubmitParameter", info.needSubmitParameter);
                    object.put("kaBoxId", info.kaBoxId);
                    array.put(object);
                }
            }
            gifts.put("data", array);
            gifts.put("giftCount", giftCount);
            if (resultData != null) {
                gifts.put("page", resultData.getString("page"));
            }
        } catch (Exception e) {
            success = false;
            errorMsg = e.getMessage();
            StatLogger.error(e);
        }

        BrivoViaClientJSBridge.callbackJS(browserTab, callbackId, success, errorMsg, gifts);
        StatLogger.log("%s SyncGiftGotRequest callbackJS: %s ", "Gift#", gifts != null ? gifts.optInt("giftCount") : null);
    }
}
