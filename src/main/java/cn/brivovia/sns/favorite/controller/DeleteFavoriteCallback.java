/*
 * Handles the result of a delete-favorite request sent by FavoriteController. Unlike the add path,
 * the listener and native listeners receive the caller's own command bundle, which keeps its
 * fields and gains result=true. The web notification is built from the reply bundle instead and
 * has no favoriteId. On failure it shows the error and reports result=false in a new bundle.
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

final class DeleteFavoriteCallback implements RequestManager.RequestListener2 {
    /**
     * The command bundle FavoriteController received, kept so it can be returned to the caller and
     * broadcast after the request finishes.
     */
    final Bundle bundle;
    final FavoriteController controller;
    final IResultListener listener;

    DeleteFavoriteCallback(FavoriteController favoriteController, IResultListener iResultListener, Bundle bundle) {
        this.controller = favoriteController;
        this.listener = iResultListener;
        this.bundle = bundle;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (this.listener != null) {
            // This changes the caller's own bundle object, so the flag is also visible to whoever
            // still holds it.
            this.bundle.putBoolean("result", true);
            this.listener.onResult(this.bundle);
        }
        DensityUtil.showToast(this.controller.environment.getContext().getString(R.string.delete_favorite_success));
        // The type check and the JSON fields read the reply bundle, not the stored command bundle.
        if (bundle.getInt("resourceType") == 2) {
            JSONObject stateJson = new JSONObject();
            try {
                stateJson.put("resourceId", bundle.getString("resourceId"));
                stateJson.put("resourceType", bundle.getInt("resourceType"));
                stateJson.put("isFavor", false);
                Bundle webBundle = new Bundle();
                webBundle.putString("bundle_data", stateJson.toString());
                this.controller.sendNotification("base_biz_web_favorite_state_change", webBundle);
            } catch (Exception e) {
                // The error is only logged, so the native notification still goes out.
                StatLogger.logException(e);
            }
        }
        this.controller.sendNotification("base_biz_native_favorite_state_change", this.bundle);
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int connectionStatusCode, int extra, String resultMsg) {
        DensityUtil.showError(connectionStatusCode, resultMsg);
        if (this.listener != null) {
            // As on the add path, the failure bundle carries only the result flag.
            Bundle resultBundle = new Bundle();
            resultBundle.putBoolean("result", false);
            this.listener.onResult(resultBundle);
        }
    }
}
