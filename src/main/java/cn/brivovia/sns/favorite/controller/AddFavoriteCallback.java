/*
 * Handles the result of an add-favorite request sent by FavoriteController. On success it adds
 * result=true to the reply bundle and passes it to the caller's listener, shows a success toast,
 * and sends notifications. Type 2 resources also get a JSON summary sent to web listeners, and
 * every success sends the reply bundle to native listeners. On failure it shows the error and
 * reports result=false in a new bundle.
 */
package cn.brivovia.sns.favorite.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

import org.json.JSONObject;

final class AddFavoriteCallback implements RequestManager.RequestListener2 {
    final FavoriteController controller;
    final IResultListener listener;

    AddFavoriteCallback(FavoriteController favoriteController, IResultListener iResultListener) {
        this.controller = favoriteController;
        this.listener = iResultListener;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (this.listener != null) {
            // The reply bundle itself is changed here, so the native notification below carries
            // the same result flag the listener saw.
            bundle.putBoolean("result", true);
            this.listener.onResult(bundle);
        }
        DensityUtil.showToast(this.controller.environment.getContext().getString(R.string.favorite_success));
        // Only type 2 resources send the web notification. Type 1 goes straight to the native one.
        if (bundle.getInt("resourceType") == 2) {
            JSONObject stateJson = new JSONObject();
            try {
                stateJson.put("favoriteId", bundle.getString("favoriteId"));
                stateJson.put("resourceId", bundle.getString("resourceId"));
                stateJson.put("resourceType", bundle.getInt("resourceType"));
                stateJson.put("isFavor", true);
                Bundle webBundle = new Bundle();
                webBundle.putString("bundle_data", stateJson.toString());
                this.controller.sendNotification("base_biz_web_favorite_state_change", webBundle);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
        this.controller.sendNotification("base_biz_native_favorite_state_change", bundle);
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int connectionStatusCode, int extra, String resultMsg) {
        DensityUtil.showError(connectionStatusCode, resultMsg);
        if (this.listener != null) {
            // The listener gets a new bundle that holds only result=false, without any of the
            // request's fields.
            Bundle resultBundle = new Bundle();
            resultBundle.putBoolean("result", false);
            this.listener.onResult(resultBundle);
        }
    }
}
