/*
 * Retry for the user center: it calls the static requestGameInfo, then sets LOADING through
 * setViewState2 while the request runs.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class RetryClickListener2 implements View.OnClickListener {
    final UserCenterFragment fragment;

    RetryClickListener2(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        UserCenterFragment.requestGameInfo();
        this.fragment.setViewState2(NGStateView.ViewState.LOADING);
    }
}
