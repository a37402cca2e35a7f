/*
 * Receives popular keyword data from a bundle and stores it in the presenter's keyword model; on
 * failure it records the error and re-announces the unchanged keyword list.
 */
package cn.brivovia.search.suggestion.popular;

import android.os.Bundle;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.search.model.SearchKeywordModel;

import java.util.ArrayList;

final class PopularDataCallback implements DataCallback {
    final PopularPresenter presenter;

    PopularDataCallback(PopularPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object data) {
        Bundle bundle = (Bundle) data;
        // Reads the keyword list under "bundle_data", the slot id and a boolean array under
        // "isOps"; any of them may be absent.
        ArrayList<String> data2 = bundle.getStringArrayList("bundle_data");
        String slotId = bundle.getString("slotId");
        boolean[] isOps = bundle.getBooleanArray("isOps");

        // A missing list is logged as size 0.
        StatLogger.log("PopularSuggestionPresenter#data size %d", data2 == null ? 0 : data2.size());

        ((SearchKeywordModel) this.presenter.model).getKeywords().replaceData(data2);
        ((SearchKeywordModel) this.presenter.model).setKeyword(slotId);
        ((SearchKeywordModel) this.presenter.model).setCheckedStates(isOps);
    }

    @Override
    public final void onFailure(String errorCode, String errorMessage) {
        StatManager.getInstance().recordArgs("loadingerror", "ss_rmss");
        // After logging, a change notification is fired on the keyword list so its observers, such
        // as PopularUpdateObserver, can re-check whether to hide the panel.
        StatLogger.log("PopularSuggestionPresenter#data fail");
        ((SearchKeywordModel) this.presenter.model).getKeywords().notifier.dispatchChanged();
    }
}
