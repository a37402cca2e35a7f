/*
 * Records a click statistic with the item's game id and the current login state, then opens the
 * stored recycle URL.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.navigation.UrlNavigator;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle.ListResponse;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * The title of the account-value card opens the recycle list page.
 */
final class RecycleTitleClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final String recycleUrl;
    final ListResponse.ResponseDataList item;

    RecycleTitleClickListener(UserCenterFragment fragment, String recycleUrl, ListResponse.ResponseDataList item) {
        this.fragment = fragment;
        this.recycleUrl = recycleUrl;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The login state is read when the tap happens, not when the listener is built. Both the
        // game id and the boolean are sent as strings, for example "true".
        StatManager.getInstance().recordWithThree("block_click", "grzx_zhjz", String.valueOf(this.item.gameId),
                String.valueOf(AccountManagerProvider.getInstance().isLoggedIn()));
        UrlNavigator.jump(this.recycleUrl, null);
    }
}
