/*
 * Receives the recommend-column response for the install result screen. While the fragment is
 * still attached, it stores the parsed download items. Only when there are at least four items
 * does it show the recommend container and set up its adapter. Errors are ignored, so the
 * container keeps whatever visibility it had.
 */
package cn.brivovia.gamemanager.install.result;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;

final class InstallResultRequestListener implements RequestManager.RequestListener2 {
    final InstallResultFragment fragment;

    InstallResultRequestListener(InstallResultFragment installResultFragment) {
        this.fragment = installResultFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.recommendItems = RecommendColumnRequest.getDownloadItems(bundle);
            if (fragment.recommendItems != null &&
                    fragment.recommendItems.size() >= 4) {
                fragment.recommendContainer.setVisibility(View.VISIBLE);
                InstallResultFragment.setupRecommendAdapter(fragment);
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String errorMessage) {
    }
}
