/*
 * Answers a web page's request for the current user's booked gifts. syncBookedGifts stores the
 * bridge parameters and starts a network request with this object as listener, and both request
 * callbacks lead into sendCallback. sendCallback takes the server's gifts, sorted newest first,
 * adds the locally stored gifts the server did not return, and fills in package names from
 * installed games. It then filters the gifts, converts each one to JSON and answers the page
 * through the bridge. The params field links the request start to the callback, so syncBookedGifts
 * must run before a result arrives, and each new call replaces the previous parameters.
 */
package cn.brivovia.gamemanager.game.bookgift.model.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.game.bookgift.BookGiftDao;
import cn.brivovia.gamemanager.game.bookgift.model.BookGift;
import cn.brivovia.gamemanager.game.gift.GiftHelper;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web互动玩法-返回当前用户的已预约礼包列表
 */
public class GiftBookSyncHandler implements RequestManager.RequestListener {
    public static String syncTypeKey = "syncType";

    /**
     * Key of the params entry whose value is handed to callbackJS as the callback id; if params
     * lack it, no callback is sent.
     */
    public static final String callbackIdKey = "callbackId";
    /**
     * Parameters of the latest syncBookedGifts call, read later in sendCallback; a second call
     * made before the first result arrives replaces them.
     */
    private JSONObject params;
    private BridgeHost bridge;

    /**
     * @param bridge jsbridge的宿主容器
     */
    public GiftBookSyncHandler(BridgeHost bridge) {
        this.bridge = bridge;
    }

    /**
     * 同步已预约礼包，结果通过callbackJS回调给网页
     *
     * @param params 异步通信参数
     */
    public void syncBookedGifts(JSONObject params) {
        this.params = params;
        // Registers this handler as the listener, so the outcome arrives through onRequestFinished
        // or onRequestError below.
        final Request bookGiftRequest = BrivoViaRequestFactory.getGiftListBookedByUcIdRequest(0);
        BrivoViaRequestManager.getInstance().execute(bookGiftRequest, this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests of this type reach sendCallback; callbacks for any other request type are
        // ignored.
        if (request.getRequestType() == 5301) {
            this.sendCallback(resultData, successCode);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int msgCode, String msg) {
        // On error the same merge still runs, so locally stored gifts are returned to the page
        // even when the request failed.
        if (request.getRequestType() == 5301) {
            this.sendCallback(resultData, errorCode);
        }
    }

    /**
     * 整理已预约礼包数据，并通过JSBridge回调网页
     *
     * @param bundle 网络返回的数据
     */
    private void sendCallback(Bundle bundle, int resultCode) {
        String message = "";
        boolean success;
        JSONObject keyIds = new JSONObject();
        JSONArray bookGiftList = null;
        try {
            // Holds the server gifts first, then the local gifts the server did not return.
            List<BookGift> result = new ArrayList<>();
            // 下面的代码将用服务器数据中的bookGift覆盖本地数据中的bookGift
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("giftDetail"))) {
                JSONArray giftDetailArray = new JSONArray(bundle.getString("giftDetail"));
                for (int i = 0; i < giftDetailArray.length(); i++) {
                    BookGift bookGift = GiftHelper.parseBookGiftDetail(giftDetailArray.getJSONObject(i));
                    if (bookGift != null) {
                        result.add(bookGift);
                        // keyIds acts as a set of server gift ids as strings; the values are
                        // unused, and a repeated id just overwrites its key.
                        keyIds.put(String.valueOf(bookGift.giftId), "");
                    }
                }
                sortByTimestamp(result);
            }

            // 将新同步的礼包和本地的预约礼包合并
            BookGiftDao bookGiftDao = ReflectiveInstanceCache.getOrCreate(BookGiftDao.class);
            List<BookGift> local = bookGiftDao.getAllGifts();
            for (int i = 0; i < local.size(); i++) {
                String id = String.valueOf(local.get(i).giftId);
                if (keyIds.has(id)) {
                    // Stepping i back after a removal keeps the next element from being skipped:
                    // with local ids [5, 7, 9] and server id 7, removing index 1 shifts 9 into
                    // index 1, and i-- makes the loop check it.
                    local.remove(i);
                    i--;
                }
            }
            // Local-only gifts go after the sorted server gifts in the order getAllGifts returned
            // them, so server data wins for any id that appears in both.
            result.addAll(local);

            // 构建本地已安装游戏的游戏Id和包名的映射
            DownloadBizManager downloadBizManager = DownloadBizManager.getInstance();
            List<InstalledGameVo> installedGameVos = downloadBizManager.getInstalledGameVos();
            Map<Integer, String> packageIdMap = new HashMap<>();
            for (InstalledGameVo installedGameVo : installedGameVos) {
                // If two installed games share a game id, the one listed last wins.
                packageIdMap.put(installedGameVo.gameId, installedGameVo.packageName);
            }

            // 构建要发送给网页的数据
            bookGiftList = new JSONArray();
            for (BookGift bookGift : result) {
                // Skips gifts with game id -1 and any gift whose expired field is not 1; only the
                // rest reach the page.
                if (-1 == bookGift.gameId || bookGift.expired != 1) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                obj.put("gameId", bookGift.gameId);
                obj.put("giftId", String.valueOf(bookGift.giftId));
                String pkn = packageIdMap.get(bookGift.gameId);
                // The installed game's package name takes precedence over the one stored with the
                // gift.
                if (!TextUtils.isEmpty(pkn)) {
                    obj.put("packageName", pkn);
                } else {
                    obj.put("packageName", bookGift.packageName);
                }
                obj.put("platformId", bookGift.platformId);
                obj.put("title", bookGift.title);
                obj.put("summary", bookGift.summary);
                obj.put("expired", bookGift.expired);
                obj.put("iconUrl", bookGift.iconUrl);
                obj.put("ucId", bookGift.ucId);
                obj.put("timestamp", bookGift.timestamp);
                obj.put("userType", bookGift.userType);
                obj.put("status", bookGift.status);
                obj.put("bookingBoxId", bookGift.bookingBoxId);

                // Separate try block, so malformed roleInfo only drops that field with a warning
                // instead of failing the whole list; an empty object is left out as well.
                try {
                    if (!TextUtils.isEmpty(bookGift.roleInfo)) {
                        JSONObject roleInfoJson = new JSONObject(bookGift.roleInfo);
                        if (roleInfoJson.length() != 0) {
                            obj.put("roleInfo", roleInfoJson);
                        }
                    }
                } catch (Exception e) {
                    NgLog.w(e);
                }
                bookGiftList.put(obj);
            }
            success = true;
        } catch (Exception e) {
            success = false;
            message = e.getMessage();
            NgLog.w(e);
        }

        // With no bridge the result is built and then discarded, and no callback is sent.
        if (bridge == null) {
            return;
        }

        try {
            // Throws JSONException when params have no callback id; the catch below logs it and
            // the page gets no answer.
            String callbackId = params.getString(callbackIdKey);
            NgLog.d("%s SyncGiftBookRequest callbackJS: %s", new Object[]{"Gift#", bookGiftList});
            BrivoViaClientJSBridge.callbackJS(bridge, callbackId, success, message, bookGiftList);
        } catch (JSONException e) {
            NgLog.w(e);
        }
    }

    /**
     * 根据时间戳排序已预约的礼包
     *
     * @param data 网络返回的数据
     */
    private void sortByTimestamp(List<BookGift> data) {
        if (data != null && data.size() > 0) {
            Collections.sort(data, new Comparator<BookGift>() {
                public int compare(BookGift s1, BookGift s2) {
                    return compareByTimestamp(s1, s2);
                }

                int compareByTimestamp(BookGift s1, BookGift s2) {
                    // Newest first; equal timestamps compare as equal.
                    return Long.compare(s2.timestamp, s1.timestamp);
                }
            });
        }
    }

    /**
     * Result code passed to sendCallback for finished requests; failed requests pass their own
     * error code instead.
     */
    public static final int successCode = 200;
}
