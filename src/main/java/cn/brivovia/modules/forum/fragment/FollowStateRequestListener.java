/*
 * Receives the answer to whether the user follows the forum, stores it in the fragment's followed
 * field and redraws the follow state from that value. Errors are ignored, so the fragment keeps
 * its previous state.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class FollowStateRequestListener implements RequestManager.RequestListener2 {
    final ForumHomeFragment homeFragment;

    FollowStateRequestListener(ForumHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The result is dropped once the fragment is detached or has no activity, because the
        // views that setFollowState would update may be gone.
        if (this.homeFragment.isAdded() && this.homeFragment.getActivity() != null) {
            this.homeFragment.followed = resultData.getBoolean("bool");
            this.homeFragment.setFollowState(this.homeFragment.followed);
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String msg) {
    }
}
