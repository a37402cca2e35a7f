/*
 * Forwards toolbar clicks to the article fragment: back goes to onBackClick, the title to
 * getAnnotatedNames, and the more, option-text and option-icon clicks all go to refreshTitleBar.
 * Callbacks not overridden keep the adapter's behaviour.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

final class GameArticleToolbarCallback extends ToolBarActionAdapter {
    final GameArticleFragment fragment;

    GameArticleToolbarCallback(GameArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.onBackClick();
    }

    @Override
    public final void onTitleClick() {
        this.fragment.getAnnotatedNames();
    }

    @Override
    public final void onMoreClick() {
        this.fragment.refreshTitleBar();
    }

    @Override
    public final void onOptionTextClick() {
        this.fragment.refreshTitleBar();
    }

    @Override
    public final void onOptionIconClick() {
        this.fragment.refreshTitleBar();
    }
}
