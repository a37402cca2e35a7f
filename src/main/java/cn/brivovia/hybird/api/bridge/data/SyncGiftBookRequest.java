/*
 * Builds the page's list of booked gifts from the server's giftDetail and the locally stored
 * bookings. On a type 5301 reply, success or error, handleGiftBookResult parses the server
 * entries, sorts them and appends the stored GameSubscribeInfo rows whose giftId is not already on
 * the server list. It then fills package names from installed games and sends the filtered JSON
 * array to browserTab with callbackJS. callbackParams is public and must hold a callbackId before
 * the reply is handled.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gift.GiftInfoParser;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.game.subscribe.GameSubscribeDao;
import cn.brivovia.gamemanager.game.subscribe.model.GameSubscribeInfo;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncGiftBookRequest implements RequestManager.RequestListener2 {
    public static String syncTypeKey = "syncType";
    /**
     * Must hold a callbackId before the reply arrives. If the key is missing, the page gets no
     * callback and the JSONException is only logged.
     */
    public JSONObject callbackParams;

    private BrowserTab browserTab;

    public SyncGiftBookRequest(BrowserTab browserTab) {
        this.browserTab = browserTab;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        switch (request.getRequestType()) {
            case 5301:
                handleGiftBookResult(bundle);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int errorType, String errorMsg) {
        switch (request.getRequestType()) {
            case 5301:
                handleGiftBookResult(bundle);
                return;
            default:
                return;
        }
    }

    private void handleGiftBookResult(Bundle bundle) {
        String errorMessage;
        boolean success;
        JSONArray result = null;
        try {
            List<GameSubscribeInfo> bookList = new ArrayList();
            JSONObject bookIdMap = new JSONObject();

            // A missing bundle or giftDetail leaves the server list empty, so only stored bookings
            // are sent.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("giftDetail"))) {
                JSONArray giftDetail = new JSONArray(bundle.getString("giftDetail"));
                for (int i = 0; i < giftDetail.length(); i++) {
                    GameSubscribeInfo parseBookingGift = GiftInfoParser.parseBookingGift(giftDetail.getJSONObject(i));
                    // Entries for which the parser returns null are skipped.
                    if (parseBookingGift != null) {
                        bookList.add(parseBookingGift);
                        // Keys are giftId strings with empty values, so the object works as a set
                        // for the duplicate check below.
                        bookIdMap.put(parseBookingGift.giftId + "", "");
                    }
                }
                if (bookList.size() > 0) {
                    // Only the server entries are sorted. The stored rows appended later keep
                    // their query order after them.
                    Collections.sort(bookList, new GiftBookComparator(this));
                }
            }
            // Stored bookings that the server list already contains are skipped
            List sendSubscribeGifts = DbManager.getDao(GameSubscribeDao.class).queryAll();
            // Removing at i2 shifts later rows left, so i2-- checks the same index again. For
            // example, with rows for giftIds 5 and 7 where 5 is on the server, removing index 0
            // moves 7 to index 0, and that row is checked next.
            for (int i2 = 0; i2 < sendSubscribeGifts.size(); i2++) {
                if (bookIdMap.has(((GameSubscribeInfo) sendSubscribeGifts.get(i2)).giftId + "")) {
                    sendSubscribeGifts.remove(i2);
                    i2--;
                }
            }
            bookList.addAll(sendSubscribeGifts);
            List<InstalledGameInfo> installedGames = InstalledGameCache.getInstance().getInstalledGames();
            HashMap packages = new HashMap();
            // Maps gameId to the installed package name; a later game with the same gameId
            // overwrites the earlier one.
            for (InstalledGameInfo packageInfo : installedGames) {
                packages.put(packageInfo.gameId, packageInfo.packageName);
            }

            result = new JSONArray();
            for (GameSubscribeInfo gift : bookList) {
                // Only entries whose gameId is not -1 and whose expired is 1 are sent.
                if (-1 != gift.gameId && gift.expired == 1) {
                    JSONObject jsonGift = new JSONObject();
                    jsonGift.put("gameId", gift.gameId);
                    jsonGift.put("giftId", String.valueOf(gift.giftId));
                    String gamePkg = (String) packages.get(gift.gameId);
                    // The installed package name wins. The stored packageName is used only when no
                    // installed game has this gameId.
                    if (!TextUtils.isEmpty(gamePkg)) {
                        jsonGift.put("packageName", gamePkg);
                    } else {
                        jsonGift.put("packageName", gift.packageName);
                    }
                    jsonGift.put("platformId", gift.platformId);
                    jsonGift.put("title", gift.title);
                    jsonGift.put("summary", gift.summary);
                    jsonGift.put("expired", gift.expired);
                    jsonGift.put("iconUrl", gift.iconUrl);
                    jsonGift.put("ucId", gift.ucId);
                    jsonGift.put("timestamp", gift.timestamp);
                    jsonGift.put("userType", gift.userType);
                    jsonGift.put("status", gift.status);
                    jsonGift.put("bookingBoxId", gift.bookingBoxId);
                    try {
                        // An empty roleInfo or an empty object is left out. A roleInfo that fails
                        // to parse is logged, and the gift is still sent without it.
                        if (!TextUtils.isEmpty(gift.roleInfo)) {
                            JSONObject roleInfo = new JSONObject(gift.roleInfo);
                            if (roleInfo.length() != 0) {
                                jsonGift.put("roleInfo", roleInfo);
                            }
                        }
                    } catch (Exception e) {
                        StatLogger.error(e);
                    }
                    result.put(jsonGift);
                }
            }
            success = true;
            errorMessage = "";
        } catch (Exception e) {
            errorMessage = e.getMessage();
            StatLogger.error(e);
            success = false;
        }

        // Without a browserTab no callback is made.
        if (browserTab != null) {
            try {
                String callbackId = callbackParams.getString("callbackId");
                StatLogger.debug("%s SyncGiftBookRequest callbackJS: %s", "Gift#", result);
                BrivoViaClientJSBridge.callbackJS(browserTab, callbackId, success, errorMessage, result);
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }
    }
}
