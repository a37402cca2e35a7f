/*
 * Receives the subscribe count result and shows the count in the page header, ignoring results
 * that arrive after the page has left the screen.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class SubscribeCountRequestListener implements RequestManager.RequestListener2 {

    final SubGameDetailNativePage page;

    SubscribeCountRequestListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A null bundle is dropped, and a bundle without a result entry yields 0 from getInt.
        if (page.getActivity() == null || !page.isAdded() || !page.isResumed() || bundle == null) return;
        int predownloadCount = bundle.getInt("result");
        page.headView.setSubscribeCount(predownloadCount);
    }

    /**
     * Errors are ignored, so the header keeps its previous count.
     */
    @Override
    public final void onRequestError(Request request, Bundle errorBundle, int code, int subcode, String message) {
    }
}
