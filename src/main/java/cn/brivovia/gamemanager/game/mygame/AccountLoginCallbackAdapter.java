/*
 * Relays a login result to a stored ClickAction: only a successful login runs the action, while a
 * failed or cancelled login does nothing, so the click that needed the login is simply dropped.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.accountadapter.AccountCallback;

final class AccountLoginCallbackAdapter implements AccountCallback {
    final MyTreasureFragment fragment;
    final MyTreasureFragment.ClickAction action;

    AccountLoginCallbackAdapter(MyTreasureFragment myTreasureFragment, MyTreasureFragment.ClickAction clickAction) {
        this.fragment = myTreasureFragment;
        this.action = clickAction;
    }

    @Override
    public final void onSuccess() {
        this.action.execute();
    }

    @Override
    public final void onFailure(String s) {
    }

    @Override
    public final void onCancel() {
    }
}
