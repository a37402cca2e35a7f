/*
 * Sends ad-related requests to the client service host and forwards each result to the caller's
 * callback. fetchAd requests page 1 with size 1 of the text-picture list and reduces the response
 * to a single Adm. The other fetch methods are wrappers that fix flags or paging before one of the
 * two request builders. Failures pass through with their original code and message.
 */
package cn.brivovia.gamemanager.modules.main.home.pop.ad.model;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.model.pojo.GetTextPicListRsp;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSONObject;

/**
 * 广告页的数据请求类
 */

public class AdModel {

    /**
     * Only the first entry of adms is used. A null or empty list reaches the caller as onFailure,
     * never as onSuccess with null.
     */
    public void fetchAd(int type, @NonNull final DataCallback<Adm> callback) {
        fetchTextPicList(type, 1, 1, new DataCallback<GetTextPicListRsp>() {
            @Override
            public void onSuccess(GetTextPicListRsp data) {
                Adm adm = null;
                if (data.adms != null && !data.adms.isEmpty()) {
                    adm = data.adms.get(0);
                }
                if (adm == null) {
                    callback.onFailure("", "广告位数据为空");
                    return;
                }
                NgLog.debug("");
                callback.onSuccess(adm);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                NgLog.debug("");
                callback.onFailure(errorCode, msg);
            }
        });
    }

    public void fetchTextPicList(int type, int page, int size, @NonNull DataCallback<GetTextPicListRsp> callback) {
        // Same request with looping turned off.
        fetchTextPicListWithLoop(type, page, size, false, callback);
    }

    public void fetchTextPicListWithLoop(int type, int page, int size, boolean loop, @NonNull final DataCallback<GetTextPicListRsp> callback) {
        // Sends type, isNeedLoop, page and size as request parameters, and the response arrives
        // already typed as GetTextPicListRsp.
        NGRequest request = new NGRequest(0)
                .setApiName("")
                .setHost(NGHost.CLIENT_SERVICE)
                .put("type", type)
                .put("isNeedLoop", loop)
                .put("page", page)
                .put("size", size);
        NGNetwork.getInstance().asyncCall(request, new DataCallback<GetTextPicListRsp>() {
            @Override
            public void onSuccess(GetTextPicListRsp data) {
                NgLog.debug("");
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                NgLog.debug("");
                callback.onFailure(errorCode, msg);
            }
        });
    }

    public void fetchGameList(int type, @NonNull final DataCallback<JSONObject> callback) {
        // Asks for page 1 of size 1 with looping on and no gift or event info.
        requestGameList(type, true, false, false, 1, 1, callback);
    }

    public void fetchGameListPaged(int type, int page, int size, @NonNull final DataCallback<JSONObject> callback) {
        // Same flags as fetchGameList, with caller-chosen paging.
        requestGameList(type, true, false, false, page, size, callback);
    }

    public void requestGameList(int type, boolean needLoop, boolean hasGiftInfo, boolean hasEvent, int page, int size, @NonNull final DataCallback<JSONObject> callback) {
        // The response is passed on as a raw JSONObject, and any parsing is left to the caller.
        NGRequest request = new NGRequest(0)
                .setApiName("/api/op.ad.adm.getGameList")
                .setHost(NGHost.CLIENT_SERVICE)
                .put("type", type)
                .put("", needLoop)
                .put("hasGiftInfo", hasGiftInfo)
                .put("hasEvent", hasEvent)
                .put("page", page)
                .put("size", size);
        NGNetwork.getInstance().asyncCall(request, new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                NgLog.debug("");
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                NgLog.debug("");
                callback.onFailure(errorCode, msg);
            }
        });
    }

}
