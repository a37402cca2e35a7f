/*
 * Receives the role list for the selected server area, stores it on that area and then refreshes
 * the selection items. Errors show a message, close the dialog and are recorded.
 */
package cn.brivovia.gamemanager.game.gift.getgift.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gift.stat.GiftStatistics;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

import java.util.ArrayList;

final class RoleRequestCallback implements BaseNetRequest.BundleCallback {
    final SelectGameAreaDialogFragment fragment;

    RoleRequestCallback(SelectGameAreaDialogFragment selectGameAreaDialogFragment) {
        this.fragment = selectGameAreaDialogFragment;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        if (bundle != null) {
            // The "result" entry holds the role list for the chosen area.
            ArrayList parcelableArrayList = bundle.getParcelableArrayList("result");
            // A missing or empty list leaves the area's earlier roles unchanged, so the confirm
            // check can still find no roles.
            if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                // Assumes selectedServiceArea was already set before this request finished.
                this.fragment.selectedServiceArea.roles = parcelableArrayList;
            }
        }
        // Runs even when no roles arrived, so the item views always reflect the latest data.
        this.fragment.updateItemStates();
    }

    @Override
    public final void onError(Request request, long requestId, int code, String errorMessage) {
        if ((this.fragment.isAdded() || this.fragment.getActivity() == null || !this.fragment.getActivity().isFinishing()) ? true : false) {
            this.fragment.showErrorAndDismiss();
            // Error kind 5 marks a role-request failure.
            GiftStatistics.recordError(5, this.fragment.sceneId, this.fragment.game, errorMessage, -1);
        }
    }
}
