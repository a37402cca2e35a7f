/*
 * Handles the "more" link of a user center entry. With a non-empty url, it navigates there and
 * then records a stat carrying the entry's game id and the login state.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.navigation.UrlNavigator;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle.ListResponse;
import cn.brivovia.library.stat.tracking.StatManager;

final class UserCenterMoreClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final String url;
    final ListResponse.ResponseDataList item;

    UserCenterMoreClickListener(UserCenterFragment userCenterFragment, String str, ListResponse.ResponseDataList responseDataList) {
        this.fragment = userCenterFragment;
        this.url = str;
        this.item = responseDataList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A null or empty url makes the tap do nothing, and no stat is recorded either.
        if (!TextUtils.isEmpty(this.url)) {
            UrlNavigator.jump(this.url, null);
            // The stat comes after the jump, so it is recorded only once navigation has started.
            StatManager.getInstance().recordWithThree("btn_more", "grzx_zhjz", String.valueOf(this.item.gameId), String.valueOf(AccountManagerProvider.getInstance().isLoggedIn()));
        }
    }
}
