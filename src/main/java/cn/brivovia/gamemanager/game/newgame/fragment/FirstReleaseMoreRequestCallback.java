/*
 * Handles the reply to FirstReleaseMoreFragment's list request. A successful reply may update the
 * adapter's ad position id, posts any non-empty game list for appending, and then shows content.
 * An error reply shows the error state, from which FirstReleaseMoreRetryListener can load again.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

final class FirstReleaseMoreRequestCallback implements RequestManager.RequestListener2 {
    final FirstReleaseMoreFragment firstReleaseMoreFragment;

    FirstReleaseMoreRequestCallback(FirstReleaseMoreFragment firstReleaseMoreFragment2) {
        this.firstReleaseMoreFragment = firstReleaseMoreFragment2;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        int i = bundle.getInt("result_adp_id");
        // Only a positive id overwrites adPosId. A missing key reads as 0 and leaves the previous
        // value in place.
        if (i > 0) {
            this.firstReleaseMoreFragment.gameListAdapter.statInfo.adPosId = String.valueOf(i);
        }
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("result_list");
        if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
            // Posting with a 0 ms delay queues the append on the view's message queue, so the
            // items are added after this callback returns.
            this.firstReleaseMoreFragment.recyclerView.postDelayed(new FirstReleaseMoreDataRunnable(this, parcelableArrayList), 0);
        }
        // Content is shown even when the list is null or empty.
        this.firstReleaseMoreFragment.stateController.showContent();
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        this.firstReleaseMoreFragment.stateController.showError();
    }
}
