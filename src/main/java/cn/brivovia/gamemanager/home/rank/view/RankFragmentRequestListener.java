/*
 * Handles the rank tag list request for RankFragment, switching its state view to empty, content
 * or error and handing non-empty results to RankFragment.onTagListLoaded.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.ArrayList;

final class RankFragmentRequestListener implements RequestManager.RequestListener {
    final RankFragment fragment;

    RankFragmentRequestListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // A result that arrives after the fragment is detached is dropped, so neither the state
        // view nor the tag list is touched.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        ArrayList data = resultData.getParcelableArrayList("bundle_data");
        // A missing "bundle_data" list and an empty one both count as empty and are logged under
        // one stat event.
        if(data == null || data.isEmpty()){
            fragment.stateView.setViewState(NGStateView.ViewState.EMPTY);
            StatManager.getInstance().recordArgs("rank_tag_list_empty", "");
            return;
        }
        fragment.stateView.setViewState(NGStateView.ViewState.CONTENT);
        RankFragment.onTagListLoaded(fragment, data);
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int state, String errorDesp) {
        fragment.stateView.setViewState(NGStateView.ViewState.ERROR);
    }
}
