/*
 * Forwards each click delivered through DebouncedClickListener's onDebouncedClick to the held
 * active view's reserveGame; it keeps no state of its own.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;

final class ActiveViewClickListener extends DebouncedClickListener {
    final GameDetailActiveView activeView;

    ActiveViewClickListener(GameDetailActiveView gameDetailActiveView) {
        this.activeView = gameDetailActiveView;
    }

    @Override
    public final void onDebouncedClick(View view) {
        activeView.reserveGame();
    }
}
