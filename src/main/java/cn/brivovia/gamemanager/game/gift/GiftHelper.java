/*
 * Builds gift models from server JSON and finds local copies of gift icons. The parse methods read
 * a flat or nested JSON object into a BookGift or MyGiftInfo and stamp it with the current
 * account's ucid. When an icon URL is present, getLocalIconPath looks for a cached file named
 * after the URL's last path segment. If found, it copies that file into the directory from
 * getGiftImageDir and stores the copy's path. Parse failures are logged: the parse methods then
 * return null, while the fill methods leave the target partly filled.
 */
package cn.brivovia.gamemanager.game.gift;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.game.bookgift.model.BookGift;
import cn.brivovia.gamemanager.modules.notification.storage.NetGameNotificationInfo;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.JsonUtils;

import java.io.File;
import java.net.URI;

import org.json.JSONObject;

public class GiftHelper {
    // how long before the gift becomes available the reminder fires
    private static long advanceTime = 1800 * 1000;

    public static File getGiftImageDir(Context context) {
        // Prefers the app's external Downloads files directory and falls back to an internal
        // "cache" folder when external storage gives null.
        File dir = FileUtils2.getExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "cache");
        }
        File giftImagesDir = new File(dir, "gift_images");
        // Creates the folder if absent so later copies into it have a target; the return value is
        // not checked.
        giftImagesDir.mkdirs();
        return giftImagesDir;
    }

    /**
     * Returns the path of a copy in the gift image directory, or "" when the URL path has no '/'
     * or no cached file matches either file-name form.
     */
    public static String getLocalIconPath(String icon_url) {
        String ret = "";
        Application context = GlobalContext.getInstance().getApplication();
        String srcPath = FileUtils2.getStorageDir(context, "").getAbsolutePath();
        String path = URI.create(icon_url).getPath();
        int index = path.lastIndexOf('/');
        if (-1 == index) {
            return ret;
        } else {
            String fileName = path.substring(index);
            String iconPath = srcPath + fileName;

            if (FileUtils2.exists(iconPath)) {
                // Concatenating the File with "/icon.png" yields "<gift_images dir>/icon.png".
                ret = GiftHelper.getGiftImageDir(context) + fileName;
                FileUtils2.copyFile(iconPath, ret);
            } else {
                // the cached icon may be stored under an alternate file name
                if (-1 == fileName.indexOf('-')) {
                    // With no '-' in the name, every '.' gets an underscore before it: "/icon.png"
                    // becomes "/icon_.png".
                    fileName = fileName.replace(".", "_.");
                } else {
                    // With a '-', all underscores are removed instead: "/a-b_c.png" becomes
                    // "/a-bc.png".
                    fileName = fileName.replace("_", "");
                }

                String newIconPath = srcPath + fileName;
                if (FileUtils2.exists(newIconPath)) {
                    ret = GiftHelper.getGiftImageDir(context) + fileName;
                    FileUtils2.copyFile(newIconPath, ret);
                }
            }
        }
        return ret;
    }

    /**
     * Takes gift id, game id and icon from the subscribe object, and message and timing from
     * bookingInfo; returns null if bookingInfo has no message object or any step throws.
     */
    public static BookGift parseBookGiftWithSubscribe(JSONObject subscribe, JSONObject bookingInfo) {
        try {
            BookGift bookGift = new BookGift();
            bookGift.giftId = JsonUtils.getLong(subscribe, "sceneId");
            bookGift.gameId = JsonUtils.getInt(subscribe, "gameId", 0);
            bookGift.iconUrl = JsonUtils.getString(subscribe, "icon", "");

            JSONObject msg = JsonUtils.getJSONObject(bookingInfo, NetGameNotificationInfo.KEY_MSG);
            if (msg == null) {
                return null;
            }
            bookGift.msgTitle = JsonUtils.getString(msg, NetGameNotificationInfo.KEY_TITLE, "");
            bookGift.msgBody = JsonUtils.getString(msg, NetGameNotificationInfo.KEY_BODY, "");
            long preGetTime = JsonUtils.getLong(bookingInfo, "preGetTime");
            // An explicit preGetTime wins; only when it is 0 or absent is the reminder derived
            // from getStartTime minus advanceTime.
            bookGift.remindTime = preGetTime == 0 ? JsonUtils.getLong(bookingInfo, "getStartTime")
                - advanceTime : preGetTime;
            bookGift.packageName = "";
            bookGift.ucId = AccountFacade.getService().getUcid();

            // valid is written only when the key exists, so an absent key leaves the model's
            // default in place.
            if (subscribe.has("subscribeValid")) {
                bookGift.valid = subscribe.getBoolean("subscribeValid") ? 1 : 0;
            }
            if (!"".equals(bookGift.iconUrl)) {
                bookGift.iconDestPath = GiftHelper.getLocalIconPath(bookGift.iconUrl);
            }

            return bookGift;
        } catch (Exception e) {
            NgLog.warn(e);
            return null;
        }
    }

    /**
     * Reads the nested "base", "detail", "getInfo" and optional "bookingInfo" and "roleInfo"
     * objects of one booking; a null base, detail or getInfo throws on dereference and the method
     * logs and returns null.
     */
    public static BookGift parseBookGiftDetail(JSONObject bookingDetail) {
        try {
            BookGift bookGift = new BookGift();

            JSONObject base = JsonUtils.getJSONObject(bookingDetail, "base");
            JSONObject detail = JsonUtils.getJSONObject(bookingDetail, "detail");
            JSONObject bookingInfo = JsonUtils.getJSONObject(bookingDetail, "bookingInfo");
            JSONObject getInfo = JsonUtils.getJSONObject(bookingDetail, "getInfo");
            JSONObject roleInfo = JsonUtils.getJSONObject(bookingDetail, "roleInfo");

            if (roleInfo != null) {
                bookGift.roleInfo = roleInfo.toString();
            }

            bookGift.platformId = base.optInt("platformId");
            bookGift.giftId = JsonUtils.getLong(bookingDetail, "id");
            // The id is read as a long and cast, so only its low 32 bits are kept; a missing key
            // gives 0.
            bookGift.gameId = detail.has("gameId") ? (int) JsonUtils.getLong(detail, "gameId") : 0;
            // userType defaults to 1 when detail lacks it.
            bookGift.userType = detail.has("userType") ? detail.getInt("userType") : 1;

            JSONObject msg = JsonUtils.getJSONObject(bookingDetail, NetGameNotificationInfo.KEY_MSG);
            bookGift.msgTitle = JsonUtils.getString(msg, NetGameNotificationInfo.KEY_TITLE, "");
            bookGift.msgBody = JsonUtils.getString(msg, NetGameNotificationInfo.KEY_BODY, "");

            bookGift.giftName = detail.has("name") ? detail.getString("name") : "";
            bookGift.iconUrl = detail.has("icon") ? detail.getString("icon") : "";
            bookGift.packageName = "";
            long preGetTime = JsonUtils.getLong(getInfo, "preGetTime");
            // Same rule as the subscribe parser: preGetTime when non-zero, otherwise the start
            // time read from getInfo minus 1,800,000.
            bookGift.remindTime = preGetTime == 0 ? JsonUtils.getLong(getInfo, "getStarttime")
                - advanceTime : preGetTime;
            bookGift.ucId = AccountFacade.getService().getUcid();

            if (bookingDetail.has("exchangeValid")) {
                bookGift.valid = bookingDetail.getBoolean("exchangeValid") ? 1 : 0;
            }
            if (!"".equals(bookGift.iconUrl)) {
                bookGift.iconDestPath = GiftHelper.getLocalIconPath(bookGift.iconUrl);
            }

            bookGift.state = JsonUtils.getInt(detail, NetGameNotificationInfo.KEY_STATE, 0);
            if (detail.has("status")) {
                bookGift.status = detail.optString("status");
            }
            // bookingBoxId is "" when bookingInfo is missing or has no such key.
            bookGift.bookingBoxId = bookingInfo != null && bookingInfo.has("bookingBoxId") ? bookingInfo
                .getString("bookingBoxId") : "";

            return bookGift;
        } catch (Exception e) {
            NgLog.warn(e);
            return null;
        }
    }

    /**
     * isExchange selects the nested-detail reader, otherwise the flat reader; the fill methods
     * catch their own errors, so this method can return a partly filled object rather than null.
     */
    public static MyGiftInfo parseMyGiftInfo(JSONObject myKB, boolean isExchange) {
        try {
            MyGiftInfo myGiftInfo = new MyGiftInfo();

            if (isExchange) {
                fillGiftInfoFromDetail(myGiftInfo, myKB);
            } else {
                fillGiftInfo(myGiftInfo, myKB);
                // The flat form has no issue-form field, so transfer is forced to 0; the detail
                // form reads it from "issueForm".
                myGiftInfo.isTransfer = 0;
            }
            myGiftInfo.pickupType = 0;
            myGiftInfo.giftCode =
                myKB != null && myKB.has("giftCode") ? myKB.getString("giftCode") : null;
            myGiftInfo.ucId = AccountFacade.getService().getUcid();

            return myGiftInfo;
        } catch (Exception e) {
            NgLog.warn(e);
            return null;
        }
    }

    /**
     * Reads a flat gift object into an existing MyGiftInfo; a null target is ignored and any
     * exception is logged with earlier fields left set.
     */
    public static void fillGiftInfo(MyGiftInfo giftInfo, JSONObject giftObject) {
        if (null != giftInfo) {
            try {
                giftInfo.giftId = JsonUtils.getLong(giftObject, "sceneId");
                giftInfo.gameId = giftObject.has("gameId") ? (int) JsonUtils.getLong(giftObject, "gameId") : 0;
                giftInfo.title = giftObject.has("name") ? giftObject.getString("name") : "";

                // Exchange times take priority; a 0 or missing exchange end falls back to
                // getEndtime, and likewise for the begin time.
                giftInfo.validTimeEnd = giftObject.optLong("exchangeEndtime", 0L);
                if (giftInfo.validTimeEnd == 0L) {
                    giftInfo.validTimeEnd = giftObject.optLong("getEndtime", 0L);
                }
                giftInfo.validTimeBegin = giftObject.optLong("exchangeStarttime", 0L);
                if (giftInfo.validTimeBegin == 0L) {
                    giftInfo.validTimeBegin = giftObject.optLong("getStarttime", 0L);
                }

                giftInfo.iconUrl = giftObject.has("icon") ? giftObject.getString("icon") : "";
                giftInfo.packageName = "";
                if (giftObject.has("exchangeValid")) {
                    // expired is set only when exchangeValid is present: true becomes 1, false
                    // becomes 0.
                    giftInfo.expired = giftObject.getBoolean("exchangeValid") ? 1 : 0;
                }

                if (!"".equals(giftInfo.iconUrl)) {
                    giftInfo.iconDestPath = getLocalIconPath(giftInfo.iconUrl);
                }
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
    }

    /**
     * Reads the nested detail form; fields assigned before a failure, such as roleInfo set before
     * a null base throws, stay in the target.
     */
    public static void fillGiftInfoFromDetail(MyGiftInfo giftInfo, JSONObject giftDetail) {
        if (null != giftInfo) {
            try {
                JSONObject base = JsonUtils.getJSONObject(giftDetail, "base");
                JSONObject detail = JsonUtils.getJSONObject(giftDetail, "detail");
                JSONObject getInfo = JsonUtils.getJSONObject(giftDetail, "getInfo");
                JSONObject roleInfo = JsonUtils.getJSONObject(giftDetail, "roleInfo");
                // exchangeValid is read unconditionally for the boolean field, while expired below
                // is touched only if the key exists.
                boolean exchangeValid = JsonUtils.getBoolean(giftDetail, "exchangeValid");

                if (roleInfo != null) {
                    giftInfo.roleInfo = roleInfo.toString();
                }

                giftInfo.platformId = base.optInt("platformId");
                giftInfo.giftId = JsonUtils.getLong(giftDetail, "id");
                giftInfo.needSubmitParameter = JsonUtils.getBoolean(giftDetail, "needSubmitParameter");
                giftInfo.gameId = detail.has("gameId") ? (int) JsonUtils.getLong(detail, "gameId") : 0;
                giftInfo.title = detail.has("name") ? detail.getString("name") : "";
                giftInfo.summary = detail.has("body") ? detail.getString("body") : "";
                giftInfo.iconUrl = detail.has("icon") ? detail.getString("icon") : "";
                giftInfo.packageName = "";

                giftInfo.validTimeBegin =
                    getInfo.has("getStarttime") ? JsonUtils.getLong(getInfo, "getStarttime") : 0;
                giftInfo.validTimeEnd =
                    getInfo.has("getEndtime") ? JsonUtils.getLong(getInfo, "getEndtime") : 0;
                giftInfo.kaBoxId = getInfo.has("kaBoxId") ? getInfo.getString("kaBoxId") : "";
                giftInfo.isTransfer = detail.has("issueForm") ? detail.getInt("issueForm") : 0;
                // type defaults to 1 and fromType to 0 when detail omits them.
                giftInfo.type = detail.optInt("type", 1);
                giftInfo.fromType = detail.optInt("fromType", 0);
                giftInfo.exchangeValid = exchangeValid;
                giftInfo.userType = detail.has("userType") ? detail.getInt("userType") : 1;

                if (giftDetail.has("exchangeValid")) {
                    giftInfo.expired = giftDetail.getBoolean("exchangeValid") ? 1 : 0;
                }

                if (!"".equals(giftInfo.iconUrl)) {
                    giftInfo.iconDestPath = getLocalIconPath(giftInfo.iconUrl);
                }
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
    }

}
