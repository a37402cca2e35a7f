/*
 * Answers a web page's request for gifts the user has already received, one page at a time.
 * syncGotGifts reads the page, size and pickup type from the bridge parameters, keeps them in
 * fields and starts a network request with this object as listener, and both callbacks end in
 * sendCallback. There the server's gifts, sorted newest first, are merged with locally stored
 * gifts the server did not return. They are filtered by pickup type, game id, the expired flag
 * and, for pickup type 1, end of validity, and converted to JSON with package names from installed
 * games. The result goes back through the bridge with the count and page, and a later call
 * replaces the params and pickupType fields.
 */
package cn.brivovia.gamemanager.game.bookgift.model.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.game.gift.GiftDao;
import cn.brivovia.gamemanager.game.gift.GiftHelper;
import cn.brivovia.gamemanager.game.gift.MyGiftInfo;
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
 * Web互动玩法-获取已领取礼包
 */
public class GiftGotSyncHandler implements RequestManager.RequestListener {
    public static final String giftCodeKey = "giftCode";
    public static final String dataKey = "data";
    public static final String giftCountKey = "giftCount";
    /**
     * Pickup type requested by the page: -1 until syncGotGifts runs, then the page's value or 0;
     * gifts with a different pickupType are left out of the result.
     */
    private int pickupType = -1;
    public static final String pickupTypeKey = "pickupType";
    public static final String callbackIdKey = "callbackId";
    public static final String pageKey = "page";
    public static final String sizeKey = "size";
    /**
     * Defaults that optInt applies when params lack a page or size, or hold a value that cannot be
     * read as an int.
     */
    public static final int defaultPage = 1;
    public static final int defaultSize = 10;
    private JSONObject params;
    private BridgeHost bridge;

    /**
     * @param view jsbridge的宿主容器
     */
    public GiftGotSyncHandler(BridgeHost view) {
        this.bridge = view;
    }

    /**
     * 同步已领取礼包，结果通过callbackJS回调给网页
     *
     * @param params 异步通信参数
     */
    public void syncGotGifts(JSONObject params) {
        this.params = params;
        int page;
        int size;
        page = this.params.optInt(pageKey, defaultPage);
        size = this.params.optInt(sizeKey, defaultSize);
        // A missing pickupType reads as 0, not as the field's initial -1, so the filter in
        // sendCallback then keeps only gifts of pickup type 0.
        pickupType = this.params.optInt(pickupTypeKey, 0);

        // Only page and size go to the server; pickup type filtering happens locally in
        // sendCallback after the merge.
        final Request pRequest = BrivoViaRequestFactory
                .getGiftListGotByUcIdRequest(page, size);
        BrivoViaRequestManager.getInstance().execute(pRequest, this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only this request type is handled; requests of any other type are ignored.
        if (request.getRequestType() == 5201) {
            this.sendCallback(resultData, successCode);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData,
                               int errorCode, int msgCode, String msg) {
        // Errors take the same path as success, so local gifts still reach the page when the
        // request fails.
        if (request.getRequestType() == 5201) {
            this.sendCallback(resultData, errorCode);
        }
    }

    /**
     * 整理已领取礼包数据，并通过JSBridge回调网页
     *
     * @param resultData 网络返回的数据
     */
    private void sendCallback(Bundle resultData, int resultCode) {
        boolean success;
        String message = "";
        JSONObject payload = null;
        String callbackId = null;
        try {
            // Read before the parsing try block so the callback id is also available for a failure
            // callback; if params lack it, it stays null and is passed to callbackJS as null.
            callbackId = params.getString(callbackIdKey);
        } catch (JSONException e) {
            NgLog.e(e);
        }
        JSONObject keyIds = new JSONObject();
        try {
            // 先获取当前时间

            long currentTime = System.currentTimeMillis();
            List<MyGiftInfo> mMyData = new ArrayList<MyGiftInfo>();
            int giftCount = 0;
            if (resultData != null && !TextUtils.isEmpty(resultData.getString(dataKey))) {
                String data = resultData.getString(dataKey);
                JSONArray giftDetailArray = new JSONArray(data);
                // When server data is present, server time replaces the device clock for the
                // validity check below; if serverTime is absent getLong returns 0, and then only a
                // negative validTimeEnd counts as passed.
                currentTime = resultData.getLong("serverTime");
                // giftCount is the length of the server array before parsing and filtering, so it
                // can exceed the number of entries sent; without server data it stays 0 even when
                // local gifts are returned.
                giftCount = giftDetailArray.length();
                for (int i = 0; i < giftDetailArray.length(); i++) {
                    MyGiftInfo giftInfo = GiftHelper.parseMyGiftInfo(giftDetailArray.getJSONObject(i), true);
                    if (giftInfo != null) {
                        mMyData.add(giftInfo);
                        // keyIds works as a set of server gift ids; the values are unused.
                        keyIds.put(String.valueOf(giftInfo.giftId), "");
                    }
                }
                sortByTimestamp(mMyData);
            }

            // 将新同步的礼包和本地的已领取礼包合并
            GiftDao giftDao = ReflectiveInstanceCache.getOrCreate(GiftDao.class);
            List<MyGiftInfo> local = giftDao.queryAll();
            for (int i = 0; i < local.size(); i++) {
                String id = String.valueOf(local.get(i).giftId);
                if (keyIds.has(id)) {
                    // Decrementing i after a removal re-checks the index the next element shifted
                    // into, so gifts that follow each other are all removed when the server
                    // returned them.
                    local.remove(i);
                    i--;
                }
            }
            // Local-only gifts are appended, unsorted, after the sorted server page.
            mMyData.addAll(local);

            // 构建本地已安装游戏的游戏Id和包名的映射
            DownloadBizManager downloadBizManager = DownloadBizManager.getInstance();
            List<InstalledGameVo> installedGameVos = downloadBizManager.getInstalledGameVos();
            Map<Integer, String> packageIdMap = new HashMap<>();
            for (InstalledGameVo installedGameVo : installedGameVos) {
                // If two installed games share a game id, the one listed last wins.
                packageIdMap.put(installedGameVo.gameId, installedGameVo.packageName);
            }

            payload = new JSONObject();
            JSONArray giftGotList = new JSONArray();
            for (MyGiftInfo giftInfo : mMyData) {
                // Filters run in order: the pickup type must equal the requested one, the game id
                // must not be -1, expired must be 1, and a pickup type 1 gift must not have ended.
                if (giftInfo.pickupType != pickupType) {
                    continue;
                }
                if (-1 == giftInfo.gameId || giftInfo.expired != 1) {
                    continue;
                }
                // 领取方式为1的礼包过了有效期就不再返回
                if (giftInfo.pickupType == 1) {
                    // The comparison is strict: with currentTime 2000, a validTimeEnd of 1999 is
                    // dropped while 2000 is kept.
                    if (giftInfo.validTimeEnd < currentTime) {
                        continue;
                    }
                }
                JSONObject obj = new JSONObject();
                obj.put("gameId", giftInfo.gameId);
                obj.put("giftId", String.valueOf(giftInfo.giftId));

                String pkn = packageIdMap.get(giftInfo.gameId);
                // The installed game's package name takes precedence over the one stored with the
                // gift.
                if (!TextUtils.isEmpty(pkn)) {
                    obj.put("packageName", pkn);
                } else {
                    obj.put("packageName", giftInfo.packageName);
                }
                obj.put("validTimeBegin", giftInfo.validTimeBegin);
                obj.put("validTimeEnd", giftInfo.validTimeEnd);
                obj.put("title", giftInfo.title);
                obj.put("summary", giftInfo.summary);
                obj.put("expired", giftInfo.expired);
                obj.put("platformId", giftInfo.platformId);
                // A null giftCode becomes an empty object; a non-null one is parsed as JSON, and
                // text that does not parse throws to the outer catch, which fails the whole
                // callback rather than just this gift.
                obj.put(giftCodeKey, giftInfo.giftCode == null ? new JSONObject()
                        : new JSONObject(giftInfo.giftCode));
                // Separate try block, so bad roleInfo only drops that field; an empty object is
                // omitted too.
                try {
                    if (!TextUtils.isEmpty(giftInfo.roleInfo)) {
                        JSONObject roleInfoJson = new JSONObject(giftInfo.roleInfo);
                        if (roleInfoJson.length() != 0) {
                            obj.put("roleInfo", roleInfoJson);
                        }
                    }
                } catch (Exception e) {
                    NgLog.w(e);
                }

                obj.put("userType", giftInfo.userType);
                obj.put(pickupTypeKey, giftInfo.pickupType);
                obj.put("isTransfer", giftInfo.isTransfer);
                obj.put("codePairs", giftInfo.codePairs);
                obj.put("iconUrl", giftInfo.iconUrl);
                obj.put("ucId", giftInfo.ucId);
                obj.put("timestamp", giftInfo.timestamp);

                obj.put("type", giftInfo.type);
                obj.put("fromType", giftInfo.fromType);
                obj.put("exchangeValid", giftInfo.exchangeValid);
                obj.put("needSubmitParameter", giftInfo.needSubmitParameter);
                obj.put("kaBoxId", giftInfo.kaBoxId);
                giftGotList.put(obj);


            }
            // In the payload, data holds the filtered gifts, giftCount the raw server count and
            // page the bundle's page string.
            payload.put(dataKey, giftGotList);
            payload.put(giftCountKey, giftCount);
            if (resultData != null) {
                // org.json removes the key when the value is null, so a bundle without a page
                // string leaves page out of the payload.
                payload.put(pageKey, resultData.getString(pageKey));
            }

            success = true;
        } catch (Exception e) {
            // The payload is still sent: it is null if the failure came before it was created, and
            // an empty object if the failure came while the list was being built.
            success = false;
            message = e.getMessage();
            NgLog.w(e);
        }
        // 最终需要调用JsBridge中的接口

        BrivoViaClientJSBridge.callbackJS(bridge, callbackId, success, message, payload);
        NgLog.d("%s SyncGiftGotRequest callbackJS: %s ", new Object[]{"Gift#", payload});
    }

    /**
     * 根据时间戳排序礼包
     *
     * @param data 网络返回的数据
     */
    private void sortByTimestamp(List<MyGiftInfo> data) {
        if (data != null && data.size() > 0) {
            Collections.sort(data, new Comparator<MyGiftInfo>() {
                @Override
                public int compare(MyGiftInfo s1, MyGiftInfo s2) {
                    return compareByTimestamp(s1, s2);
                }

                int compareByTimestamp(MyGiftInfo s1, MyGiftInfo s2) {
                    // Newest first; equal timestamps compare as equal.
                    return Long.compare(s2.timestamp, s1.timestamp);
                }
            });
        }
    }

    public static final int successCode = 200;
}
