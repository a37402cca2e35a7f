/*
 * Forwards new-game home toolbar clicks to NewGameHomeFragment. Back goes to onBackClick and title
 * to getAnnotatedNames, while more, option-text and option-icon clicks all go to refreshTitleBar.
 * Every other toolbar action keeps whatever ToolBarActionAdapter provides.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

final class NewGameHomeToolBarListener extends ToolBarActionAdapter {
    final NewGameHomeFragment newGameHomeFragment;

    NewGameHomeToolBarListener(NewGameHomeFragment newGameHomeFragment2) {
        this.newGameHomeFragment = newGameHomeFragment2;
    }

    @Override
    public final void onBackClick() {
        this.newGameHomeFragment.onBackClick();
    }

    @Override
    public final void onTitleClick() {
        this.newGameHomeFragment.getAnnotatedNames();
    }

    @Override
    public final void onMoreClick() {
        this.newGameHomeFragment.refreshTitleBar();
    }

    @Override
    public final void onOptionTextClick() {
        this.newGameHomeFragment.refreshTitleBar();
    }

    @Override
    public final void onOptionIconClick() {
        this.newGameHomeFragment.refreshTitleBar();
    }
}
