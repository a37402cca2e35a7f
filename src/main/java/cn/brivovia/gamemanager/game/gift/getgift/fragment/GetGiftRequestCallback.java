/*
 * Receives the result of the gift request started from the confirm button and turns it into dialog
 * feedback. A null bundle restores the get-gift status text, a true "result" closes the dialog as
 * a success, and a false one shows the returned "msg". Network errors show an error, dismiss the
 * dialog and record statistics.
 */
package cn.brivovia.gamemanager.game.gift.getgift.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gift.stat.GiftStatistics;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

import elritia.wk.R;

final class GetGiftRequestCallback implements BaseNetRequest.BundleCallback {
    final SelectGameAreaDialogFragment fragment;

    GetGiftRequestCallback(SelectGameAreaDialogFragment selectGameAreaDialogFragment) {
        this.fragment = selectGameAreaDialogFragment;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        // False only when the fragment is detached and its activity exists and is finishing; in
        // every other case the result is applied.
        if ((!this.fragment.isAdded() && this.fragment.getActivity() != null && this.fragment.getActivity().isFinishing()) ? false : true) {
            if (bundle == null) {
                // Resets the status row to the get-gift text, undoing the requesting text set
                // before the call.
                SelectGameAreaDialogFragment.setStatusText(this.fragment, R.string.get_gift_get_gift, R.color.color_f67b29, true);
            } else if (bundle.getBoolean("result", false)) {
                SelectGameAreaDialogFragment.dismissWithResult(this.fragment, true);
            } else {
                // Uses the server's "msg" text, which may be null when the key is absent.
                SelectGameAreaDialogFragment.showErrorMessage(this.fragment, bundle.getString("msg"));
            }
        }
    }

    @Override
    public final void onError(Request request, long requestId, int code, String errorMessage) {
        if ((this.fragment.isAdded() || this.fragment.getActivity() == null || !this.fragment.getActivity().isFinishing()) ? true : false) {
            this.fragment.showErrorAndDismiss();
            // Records the failure with error kind 3 along with the scene and game.
            GiftStatistics.recordError(3, this.fragment.sceneId, this.fragment.game, errorMessage, -1);
        }
    }
}
