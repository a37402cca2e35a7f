/*
 * Handles a tap on a recycle entry. It records a stat with the game id and the login state, then
 * opens the entry's url when the user is logged in, or starts a login otherwise.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.navigation.UrlNavigator;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle.ListResponse;
import cn.brivovia.library.stat.tracking.StatManager;

final class RecycleClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final ListResponse.ResponseDataList item;

    RecycleClickListener(UserCenterFragment userCenterFragment, ListResponse.ResponseDataList responseDataList) {
        this.fragment = userCenterFragment;
        this.item = responseDataList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The login state is read before branching, so the stat shows the state at tap time, for
        // example "false" when the tap leads to login.
        StatManager.getInstance().recordWithThree("btn_recycle", "grzx_zhjz", String.valueOf(this.item.gameId), String.valueOf(AccountManagerProvider.getInstance().isLoggedIn()));
        if (AccountManagerProvider.getInstance().isLoggedIn()) {
            UrlNavigator.jump(this.item.url, null);
        } else {
            this.fragment.login(new RecycleLoginCallback(this));
        }
    }
}
