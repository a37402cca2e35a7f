package cn.brivovia.sns.favorite.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * Answers a delete request; keeps the request bundle so the caller and native listeners get back
 * what they sent.
 */
final class DeleteFavoriteCallback implements RequestManager.RequestListener2 {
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
            // The stored request bundle, not the response, is marked and returned.
            this.bundle.putBoolean("result", true);
            this.listener.onResult(this.bundle);
        }
        DensityUtil.showToast(this.controller.environment.getContext().getString(R.string.delete_favorite_success));
        // Type and resourceId here come from the response bundle, not the stored one; web pages
        // get isFavor false and no favoriteId.
        if (bundle.getInt("resourceType") == 2) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("resourceId", bundle.getString("resourceId"));
                jSONObject.put("resourceType", bundle.getInt("resourceType"));
                jSONObject.put("isFavor", false);
                Bundle bundle2 = new Bundle();
                bundle2.putString("bundle_data", jSONObject.toString());
                this.controller.sendNotification("base_biz_web_favorite_state_change", bundle2);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
        // Native listeners get the request bundle rather than the response.
        this.controller.sendNotification("base_biz_native_favorite_state_change", this.bundle);
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        DensityUtil.showError(i, str);
        if (this.listener != null) {
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("result", false);
            this.listener.onResult(bundle2);
        }
    }
}
