/*
 * Result callback for the account recycle list. It shows the account value view with the first
 * listed game and the recycled notices. Otherwise it hides that view.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle.ListResponse;
import cn.brivovia.library.util.ResultCallback2;

final class RecycleListCallback implements ResultCallback2 {
    final UserCenterFragment fragment;

    RecycleListCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object obj) {
        ListResponse.ResponseData responseData = null;
        // A null or differently typed result is treated as empty, so the view is hidden.
        if (obj != null && (obj instanceof ListResponse.ResponseData)) {
            responseData = (ListResponse.ResponseData) obj;
        }
        if (responseData == null || responseData.list == null || responseData.list.isEmpty()) {
            this.fragment.accountValueView.setVisibility(View.GONE);
            return;
        }
        this.fragment.accountValueView.setVisibility(View.VISIBLE);
        UserCenterFragment.showRecycleGame(this.fragment, responseData.url, responseData.list.get(0));
        UserCenterFragment.showRecycleNotices(this.fragment, responseData.recycledList);
    }
}
