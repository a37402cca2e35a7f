/*
 * Action callback for the user center fragment that does nothing when fired; the stored fragment
 * is never read.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.uilib.adapter.widget.action.ActionCallback;

final class EmptyActionCallback implements ActionCallback {
    final UserCenterFragment fragment;

    EmptyActionCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
    }
}
