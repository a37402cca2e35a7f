/*
 * Login callback used by SubscribeActionListener: a successful login books the game through the
 * listener's detail page, while cancel and failure do nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.accountadapter.AccountCallback;

final class LoginResultCallback implements AccountCallback {
    final SubscribeActionListener parentListener;

    LoginResultCallback(SubscribeActionListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onSuccess() {
        parentListener.detailPage.bookOnlineGame();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(String message) {
    }
}
