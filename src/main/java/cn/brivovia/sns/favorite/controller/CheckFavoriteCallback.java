package cn.brivovia.sns.favorite.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

/**
 * Answers a favourite-status check: the caller gets the reply bundle ("result": favourited, with the
 * resource it asked about), or "result" false when the check fails.
 */
final class CheckFavoriteCallback implements RequestManager.RequestListener2 {
    final FavoriteController controller;
    final IResultListener listener;

    CheckFavoriteCallback(FavoriteController favoriteController, IResultListener iResultListener) {
        this.controller = favoriteController;
        this.listener = iResultListener;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (this.listener != null) {
            this.listener.onResult(bundle);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        if (this.listener != null) {
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("result", false);
            this.listener.onResult(bundle2);
        }
    }
}
