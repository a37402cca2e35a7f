/*
 * Wraps the server endpoints used by the desktop notification feature. Each one is an asynchronous
 * NGNetwork request whose typed result is unwrapped and passed to the caller's DataCallback, while
 * failures are forwarded unchanged. requestCommands serves NotifyModel's command polling. The
 * three list requests each return NotifyItem lists; the event request also reports installed game
 * ids and the time of its previous call.
 */
package cn.brivovia.gamemanager.modules.notice.model;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyCmds;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyCmdsResult;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyGiftItem;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyItem;
import cn.brivovia.gamemanager.modules.notice.preference.NotifyPrefs;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 桌面通知相关接口
 */
public class NotifyRemoteApi {

    /**
     * 请求通知指令
     */
    public void requestCommands(boolean isDayFirstCheck, final DataCallback<NotifyCmds> callback) {
        NGRequest request = new NGRequest("api/notify.checkCmd");
        // The host is derived from the system service host by a string replacement rather than
        // used as is.
        request.setHost(NGHost.SYSTEM_SERVICE.getHost().replace("", "http://check."));
        // The request carries the device uuid, the account ucid, the current network state name
        // and the day-first flag the caller computed.
        request.put("uuid", StringUtil.getUuid());
        request.put("ucid", AccountFacade.getService().getUcid());
        request.put("", NetworkStateManager.getNetworkState().getName());
        request.put("isDayFirstCheck", isDayFirstCheck);
        request.setNetType(0);
        request.setCallbackWorker(1);
        NGNetwork.getInstance().asyncCall(request, new DataCallback<NotifyCmdsResult>() {
            @Override
            public void onSuccess(NotifyCmdsResult notifyCmdsResult) {
                // An empty result, or one without a notify part, becomes a failure with the
                // blank-data code, so onSuccess always receives a non-null NotifyCmds.
                if (notifyCmdsResult == null || notifyCmdsResult.notify == null) {
                    callback.onFailure(NGCode.ANDROID_SYS_JSONDATA_BLANK.getRetCode(), NGCode.ANDROID_SYS_JSONDATA_BLANK.getMsg());
                } else {
                    callback.onSuccess(notifyCmdsResult.notify);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 获取桌面通知列表
     */
    public void requestDesktopList(final DataCallback<List<NotifyItem>> callback) {
        NGRequest request = new NGRequest("api/op.notice.getDesktopList");
        request.setHost(NGHost.SYSTEM_SERVICE);
        NGNetwork.getInstance().asyncCall(request, new DataCallback<PageResult<NotifyItem>>() {
            @Override
            public void onSuccess(PageResult<NotifyItem> pageResult) {
                // Only the list from the page result is passed on; the other page data is not.
                callback.onSuccess(pageResult.getList());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    public void requestGiftItems(List<NotifyGiftItem> gifts, final DataCallback<List<NotifyItem>> callback) {
        NGRequest request = new NGRequest("api/op.ka.msg.getDesktopNewGiftInfo");
        request.setHost(NGHost.SYSTEM_SERVICE.getHost(5));
        // The gift list is sent as a JSON string under "list" only when it has entries; with null
        // or empty input the request goes without it.
        if (gifts != null && !gifts.isEmpty()) {
            request.put("list", JSON.toJSONString(gifts));
        }
        NGNetwork.getInstance().asyncCall(request, new DataCallback<PageResult<NotifyItem>>() {
            @Override
            public void onSuccess(PageResult<NotifyItem> pageResult) {
                callback.onSuccess(pageResult.getList());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    public void requestEventList(final DataCallback<List<NotifyItem>> callback) {
        NGRequest request = new NGRequest("api/game.msg.getDesktopEventList");
        JSONArray installedGameIds = new JSONArray();

        // A null installed-game list still sends installGames, as an empty array.
        List<InstalledGameVo> installedGameVos = DownloadBizManager.getInstance().getInstalledGameVos();
        if (installedGameVos != null) {
            for (InstalledGameVo game : installedGameVos) {
                installedGameIds.add(game.gameId);
            }
        }

        request.put("installGames", installedGameIds);

        // lastTime is the time of this method's previous call, or 0 on the first call. The current
        // time is stored before the response arrives, so a failed request still moves the next
        // call's value forward: the first call sends 0 and stores T1, and the next call sends T1.
        long lastTime = NotifyPrefs.getPrefs().getLong(NotifyPrefs.BIG_EVENT_REQ_KEY, 0L);
        request.put("lastTime", lastTime);
        NotifyPrefs.getPrefs().edit().putLong(NotifyPrefs.BIG_EVENT_REQ_KEY, System.currentTimeMillis()).apply();

        NGNetwork.getInstance().asyncCall(request, new DataCallback<PageResult<NotifyItem>>() {
            @Override
            public void onSuccess(PageResult<NotifyItem> pageResult) {
                callback.onSuccess(pageResult.getList());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }
}
