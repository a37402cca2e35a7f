/*
 * Forwards the top toolbar's close click to the main login fragment's handleBack, so closing the
 * toolbar follows the same path as going back.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.view.View;

import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;

final class BackClickListener extends TopToolBar.ToolBarClickAdapter {

    final MainLoginFragment fragment;

    BackClickListener(MainLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseClick(View view) {
        fragment.handleBack();
    }
}
