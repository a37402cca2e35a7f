/*
 * Toolbar listener for the user profile fragment: close sets resultType to 0 and cancel sets it to
 * 2, each just before calling returnResult.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.view.View;

import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;

final class UserProfileToolBarListener extends TopToolBar.ToolBarClickAdapter {

    final UserProfileFragment fragment;

    UserProfileToolBarListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseClick(View view) {
        fragment.resultType = 0;
        fragment.returnResult();
    }

    @Override
    public void onCancelClick(View view) {
        fragment.resultType = 2;
        fragment.returnResult();
    }
}
