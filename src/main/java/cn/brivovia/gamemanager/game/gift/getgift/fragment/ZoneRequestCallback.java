/*
 * Receives the list of server zones for the game and stores it on the fragment. An empty list
 * shows a message asking the user to open the game, and the item states are not refreshed.
 * Otherwise the first zone becomes the selection when the response reports a game role, and the
 * selection is cleared when it does not. Failures close the dialog and record error kind 4.
 */
package cn.brivovia.gamemanager.game.gift.getgift.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gift.stat.GiftStatistics;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import elritia.wk.R;

final class ZoneRequestCallback implements RequestManager.RequestListener2 {
    final SelectGameAreaDialogFragment fragment;

    ZoneRequestCallback(SelectGameAreaDialogFragment selectGameAreaDialogFragment) {
        this.fragment = selectGameAreaDialogFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Runs only while the fragment is attached, so late results
        // after close are dropped.
        if (this.fragment.isAdded()) {
            // Reads the "zone" list from the bundle and replaces any earlier list.
            this.fragment.serviceAreaList = bundle.getParcelableArrayList("zone");
            // A null or empty list means there is no zone to choose, so the method returns before
            // updating the item states.
            if (this.fragment.serviceAreaList == null || this.fragment.serviceAreaList.size() == 0) {
                SelectGameAreaDialogFragment.showErrorMessage(this.fragment, this.fragment.getString(R.string.get_gift_please_open_game));
                return;
            }
            // The first zone is the default pick.
            this.fragment.selectedServiceArea = this.fragment.serviceAreaList.get(0);
            if (bundle.getBoolean("has_game_role", false)) {
                this.fragment.selectedServiceArea = this.fragment.serviceAreaList.get(0);
            } else {
                // Without "has_game_role" no area stays selected, so the confirm check treats the
                // info as unfinished.
                this.fragment.selectedServiceArea = null;
            }
            this.fragment.updateItemStates();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String errorMessage) {
        // Skipped only when detached and the activity is
        // finishing.
        if ((this.fragment.isAdded() || this.fragment.getActivity() == null || !this.fragment.getActivity().isFinishing()) ? true : false) {
            this.fragment.showErrorAndDismiss();
            // Error kind 4 marks a zone-request failure.
            GiftStatistics.recordError(4, this.fragment.sceneId, this.fragment.game, errorMessage, -1);
        }
    }
}
