/*
 * Sends gift-application requests through the shared BrivoViaRequestManager and reports each
 * outcome to a DataCallback. Both public entry points return silently on a non-positive guildId or
 * a null callback. Otherwise they build a request from BrivoViaRequestFactory and pair it with a
 * listener made by listenerFor.
 */
package cn.brivovia.guild.biz.management.todo.biz;

import android.os.Bundle;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;

/**
 * Description:  同意或拒绝申请礼包

 */

public class GiftApproveLoader {

    /**
     * Created on the first getInstance call; later calls return the same object, which holds no
     * per-request state.
     */
    private static GiftApproveLoader instance;

    public static GiftApproveLoader getInstance() {
        if (instance == null) {
            instance = new GiftApproveLoader();
        }
        return instance;
    }

    public void loadGiftApproveList(long guildId, int isPass, int approveId, DataCallback callback) {
        // Invalid input returns without calling the callback, so the caller receives neither
        // onSuccess nor onFailure.
        if (guildId <= 0 || callback == null) {
            return;
        }
        // Each call gets its own listener, so every result goes back to the caller that asked for it.
        requestGiftApproveList(guildId, isPass, approveId, listenerFor(callback));
    }

    /**
     * Adapts the request manager's two outcomes to DataCallback. On success the finished Bundle is
     * handed over as it is. On error only the numeric code is kept, as text: code 404 becomes
     * "404". resultData and errorCode are not forwarded.
     */
    private RequestManager.RequestListener listenerFor(final DataCallback callback) {
        return new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundleData) {
                callback.onSuccess(bundleData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int errorCode, String msg) {
                callback.onFailure(String.valueOf(code), msg);
            }
        };
    }

    private void requestGiftApproveList(long guildId, int isPass, int approveId, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getGiftApproveListRequest(guildId, isPass, approveId);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }

    //申请礼包
    public void loadApplyGiftApproveList(long guildId, String token, int approveId, DataCallback callback) {
        // Here guildId only gates the call; the request itself carries just the token and
        // approveId.
        if (guildId <= 0 || callback == null) {
            return;
        }
        requestApplyGiftApproveList(token, approveId, listenerFor(callback));
    }

    private void requestApplyGiftApproveList(String token, int approveId, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getApplyGiftApproveListRequest(token, approveId);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }

}
