/*
 * Toolbar listener whose close click calls the pull-up fragment's postUiTask, the same call
 * PullUpHostCallback makes in onClose.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.view.View;

import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;

final class PullUpBackClickListener extends TopToolBar.ToolBarClickAdapter {

    final PullUpFragment fragment;

    PullUpBackClickListener(PullUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseClick(View view) {
        fragment.postUiTask();
    }
}
