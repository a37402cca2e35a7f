/*
 * Receives the treasure-info request result for MyTreasureFragment. On success it stores the
 * coupon and U-point parcelables in the fragment, redraws the treasure view and then runs the
 * optional InfoCallback. On error it stores nothing but still runs the callback, so a caller such
 * as the loading-dialog pair can go on either way.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCouponInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserUPointInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class TreasureRequestListener implements RequestManager.RequestListener2 {
    final MyTreasureFragment fragment;
    final MyTreasureFragment.InfoCallback callback;

    TreasureRequestListener(MyTreasureFragment myTreasureFragment, MyTreasureFragment.InfoCallback infoCallback) {
        this.fragment = myTreasureFragment;
        this.callback = infoCallback;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A fragment that is detached or has no activity gets no update and no callback, because
        // touching its views then would fail.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            // A missing key gives null from getParcelable, which is stored as is, so
            // refreshTreasureView gets null info.
            this.fragment.couponInfo = (UserCouponInfo) bundle.getParcelable("bundle_user_coupon");
            this.fragment.uPointInfo = (UserUPointInfo) bundle.getParcelable("bundle_user_u_point");
            // The view is redrawn before the callback runs, so the callback sees the new coupon
            // and U-point data.
            this.fragment.refreshTreasureView();
            MyTreasureFragment.InfoCallback infoCallback = this.callback;
            if (infoCallback != null) {
                infoCallback.onInfoReady();
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        // Same attachment guard as on success. The error codes and message are not used.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null && this.callback != null) {
            this.callback.onInfoReady();
        }
    }
}
