/*
 * Turns gift and booking JSON from the server into MyGiftInfo and GameSubscribeInfo records, each
 * tagged with the current account's ucId and, when an icon URL is present, a cache file path for
 * the icon. Detail and booking payloads nest their fields under base, detail and getInfo objects,
 * while list payloads are flat and handled by fillMyGiftInfo. parseSubscribeGame and
 * parseBookingGift derive a pre-fetch time that falls back to the start time minus preGetOffset.
 * On errors, parseMyGiftInfo returns null only for failures outside the detail block; the other
 * two parsers drop the whole record and return null.
 */
package cn.brivovia.gamemanager.game.gift;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.subscribe.model.GameSubscribeInfo;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameKeys;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

public final class GiftInfoParser {

    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private static long preGetOffset = 30 * 60 * 1000; //提前半小时


    /**
     * With isDetail the nested detail layout is read; otherwise the flat list layout goes through
     * fillMyGiftInfo and isTransfer is fixed at 0.
     */
    public static MyGiftInfo parseMyGiftInfo(JSONObject data, boolean isDetail) {
        MyGiftInfo gift = null;
        try {
            gift = new MyGiftInfo();

            boolean exchageValid = false;
            if (isDetail) {
                if (gift != null) {
                    // Errors inside this block are caught here, so the gift is still returned with
                    // whatever fields were set before the failure.
                    try {
                        JSONObject base = DensityUtil.getJsonObject(data, "base");
                        JSONObject detail = DensityUtil.getJsonObject(data, "detail");
                        JSONObject getInfo = DensityUtil.getJsonObject(data, "getInfo");
                        JSONObject licenceInfo = DensityUtil.getJsonObject(data, "roleInfo");
                        exchageValid = DensityUtil.getBoolean(data, "exchangeValid");
                        if (licenceInfo != null) {
                            gift.roleInfo = licenceInfo.toString();
                        }
                        gift.platformId = base.optInt("platformId");
                        gift.giftId = DensityUtil.getLong(data, "id");
                        gift.needSubmitParameter = DensityUtil.getBoolean(data, "needSubmitParameter");
                        // Optional fields fall back to defaults when absent: gameId 0, text fields
                        // empty, times 0, type 1, fromType 0, userType 1.
                        gift.gameId = detail.has("gameId") ? (int) DensityUtil.getLong(detail, "gameId") : 0;
                        gift.title = detail.has("name") ? detail.getString("name") : "";
                        gift.summary = detail.has("body") ? detail.getString("body") : "";
                        gift.iconUrl = detail.has("icon") ? detail.getString("icon") : "";
                        gift.packageName = "";
                        gift.validTimeBegin = getInfo.has("getStarttime") ? DensityUtil.getLong(getInfo, "getStarttime") : 0;
                        gift.validTimeEnd = getInfo.has("getEndtime") ? DensityUtil.getLong(getInfo, "getEndtime") : 0;
                        gift.kaBoxId = getInfo.has("kaBoxId") ? getInfo.getString("kaBoxId") : "";
                        gift.isTransfer = detail.has("issueForm") ? detail.getInt("issueForm") : 0;
                        gift.type = detail.optInt("type", 1);
                        gift.fromType = detail.optInt("fromType", 0);
                        gift.exchangeValid = exchageValid;
                        gift.userType = detail.has("userType") ? detail.getInt("userType") : 1;
                        // expired takes the exchangeValid flag as 1 or 0 and stays at its default
                        // when the key is absent.
                        if (data.has("exchangeValid")) {
                            gift.expired = data.getBoolean("exchangeValid") ? 1 : 0;
                        }
                        // A cache path is computed only for a non-empty icon URL.
                        if (!gift.iconUrl.equals("")) {
                            gift.iconDestPath = AppUtil.getCachedFilePath(gift.iconUrl);
                        }
                    } catch (Exception e) {
                        StatLogger.logError(e);
                    }
                }
            } else {
                fillMyGiftInfo(gift, data);
                gift.isTransfer = 0;
            }

            gift.pickupType = 0;
            //设置领取码
            gift.giftCode = data != null && data.has("giftCode") ? data.getString("giftCode") : null;
            //设置所属ucid
            gift.ucId = AccountManagerProvider.getInstance().getUcId();

        } catch (Exception e) {
            // A failure outside the inner detail block discards the gift entirely.
            StatLogger.logError(e);
            gift = null;
        }
        return gift;

    }

    /**
     * 用礼包数据填充实体
     *
     * @param gift     实体
     * @param data     数据
     */
    public static void fillMyGiftInfo(MyGiftInfo gift, JSONObject data) {
        // Does nothing for a null gift; an exception is only logged and leaves the gift partly
        // filled.
        try {
            if (gift != null) {
                // In the flat layout the gift id comes from sceneId, not id.
                gift.giftId = DensityUtil.getLong(data, "sceneId");
                gift.gameId = data.has("gameId") ? (int) DensityUtil.getLong(data, "gameId") : 0;
                gift.title = data.has("name") ? data.getString("name") : "";
                // The exchange window wins; a missing or zero exchangeEndtime falls back to
                // getEndtime, e.g. exchangeEndtime absent and getEndtime 5000 gives 5000. The
                // start time follows the same rule.
                gift.validTimeEnd = data.optLong("exchangeEndtime", 0);
                if (gift.validTimeEnd == 0) {
                    gift.validTimeEnd = data.optLong("getEndtime", 0);
                }

                gift.validTimeBegin = data.optLong("exchangeStarttime", 0);
                if (gift.validTimeBegin == 0) {
                    gift.validTimeBegin = data.optLong("getStarttime", 0);
                }

                gift.iconUrl = data.has("icon") ? data.getString("icon") : "";
                gift.packageName = "";

                if (data.has("exchangeValid")) {
                    gift.expired = data.getBoolean("exchangeValid") ? 1 : 0;
                }

                if (!gift.iconUrl.equals("")) {
                    gift.iconDestPath = AppUtil.getCachedFilePath(gift.iconUrl);
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        }
    }

    /**
     * 解析可预定游戏
     *
     * @param data         礼包部分数据
     * @param subscribeObj 预定部分数据
     */
    public static GameSubscribeInfo parseSubscribeGame(JSONObject data, JSONObject subscribeObj) {
        // Takes the gift fields from data and the subscription fields from subscribeObj; without a
        // subscribe sub-object under NetGameKeys.KEY_SUBSCRIBE, or on any exception, the result is
        // null.
        GameSubscribeInfo subscribeInfo = null;
        try {
            subscribeInfo = new GameSubscribeInfo();
            subscribeInfo.giftId = DensityUtil.getLong(data, "sceneId");
            subscribeInfo.gameId = DensityUtil.getInt(data, "gameId", 0);
            subscribeInfo.iconUrl = DensityUtil.getString(data, "icon", "");
            JSONObject subscribeData = DensityUtil.getJsonObject(subscribeObj, NetGameKeys.KEY_SUBSCRIBE);
            if (subscribeData != null) {
                subscribeInfo.subscribeKey = DensityUtil.getString(subscribeData, NetGameKeys.KEY_SUBSCRIBE_KEY, "");
                subscribeInfo.subscribeValue = DensityUtil.getString(subscribeData, NetGameKeys.KEY_SUBSCRIBE_VALUE, "");
                // 计算预下载时间 包括提前量
                long preGetTime = DensityUtil.getLong(subscribeObj, "preGetTime");
                if (preGetTime == 0) {
                    preGetTime = DensityUtil.getLong(subscribeObj, "getStartTime") - preGetOffset;
                }
                subscribeInfo.preGetTime = preGetTime;
                subscribeInfo.packageName = "";

                subscribeInfo.ucId = AccountManagerProvider.getInstance().getUcId();

                // subscribeValid is set to 1 or 0 only when data carries the flag.
                if (data.has("subscribeValid")) {
                    subscribeInfo.subscribeValid = data.getBoolean("subscribeValid") ? 1 : 0;
                }

                if (!subscribeInfo.iconUrl.equals("")) {
                    subscribeInfo.iconDestPath = AppUtil.getCachedFilePath(subscribeInfo.iconUrl);
                }
            } else {
                subscribeInfo = null;
            }
        } catch (Exception e) {
            StatLogger.logError(e);
            subscribeInfo = null;
        }
        return subscribeInfo;
    }

    /**
     * Reads the nested booking layout: ids and user type from base and detail, subscription keys
     * from the subscribe sub-object, timing from getInfo and the box id from bookingInfo; any
     * exception discards the record and returns null.
     */
    public static GameSubscribeInfo parseBookingGift(JSONObject data) {
        GameSubscribeInfo info = null;
        try {

            info = new GameSubscribeInfo();

            JSONObject base = DensityUtil.getJsonObject(data, "base");
            JSONObject detail = DensityUtil.getJsonObject(data, "detail");
            JSONObject bookingInfo = DensityUtil.getJsonObject(data, "bookingInfo");
            JSONObject getInfo = DensityUtil.getJsonObject(data, "getInfo");
            JSONObject licenceInfo = DensityUtil.getJsonObject(data, "roleInfo");
            if (licenceInfo != null) {
                info.roleInfo = licenceInfo.toString();
            }

            info.platformId = base.optInt("platformId");
            info.giftId = DensityUtil.getLong(data, "id");
            // gameId and userType default to 0 and 1 when detail lacks them.
            info.gameId = detail.has("gameId") ? (int) DensityUtil.getLong(detail, "gameId") : 0;
            info.userType = detail.has("userType") ? detail.getInt("userType") : 1;
            JSONObject subscribeObj = DensityUtil.getJsonObject(data, NetGameKeys.KEY_SUBSCRIBE);
            info.subscribeKey = DensityUtil.getString(subscribeObj, NetGameKeys.KEY_SUBSCRIBE_KEY, "");
            info.subscribeValue = DensityUtil.getString(subscribeObj, NetGameKeys.KEY_SUBSCRIBE_VALUE, "");
            info.title = detail.has("name") ? detail.getString("name") : "";
            info.iconUrl = detail.has("icon") ? detail.getString("icon") : "";
            info.packageName = "";
            // 计算预下载时间 包括提前量

            long preGetTime = DensityUtil.getLong(getInfo, "preGetTime");
            if (preGetTime == 0) {
                preGetTime = DensityUtil.getLong(getInfo, "getStarttime") - preGetOffset;
            }
            info.preGetTime = preGetTime;

            info.ucId = AccountManagerProvider.getInstance().getUcId();
            if (data.has("exchangeValid")) {
                // In this layout subscribeValid is taken from exchangeValid.
                info.subscribeValid = data.getBoolean("exchangeValid") ? 1 : 0;
            }
            if (!info.iconUrl.equals("")) {
                info.iconDestPath = AppUtil.getCachedFilePath(info.iconUrl);
            }
            // type defaults to 0 here, while status is set only when detail has it.
            info.type = DensityUtil.getInt(detail, NetGameKeys.KEY_GIFT_TYPE, 0);
            if(detail.has("status")){
                info.status = detail.optString("status");
            }
            // bookingBoxId is empty when bookingInfo or its key is missing.
            info.bookingBoxId = bookingInfo != null && bookingInfo.has("bookingBoxId") ? bookingInfo.getString("bookingBoxId") : "";
        } catch (Exception e) {
            StatLogger.logError(e);
            info = null;
        }
        return info;
    }
}
