/*
 * Handles the evaluation toolbar. The back button goes to the fragment's back handling. Tapping
 * the title scrolls the list to the top only when it can still scroll upward, so a tap while
 * already at the top, or before the list exists, does nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation;

import android.support.v4.view.ViewCompat;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

final class ToolBarActionListener extends ToolBarActionAdapter {
    final GameEvaluationFragment fragment;

    ToolBarActionListener(GameEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.handleBackPress();
    }

    @Override
    public final void onTitleClick() {
        boolean z;
        GameEvaluationFragment gameEvaluationFragment = this.fragment;
        if (gameEvaluationFragment.recyclerView != null) {
            // Direction -1 asks whether the list can still scroll up, meaning it is not at the
            // top.
            z = ViewCompat.canScrollVertically(gameEvaluationFragment.recyclerView, -1);
        } else {
            z = false;
        }
        if (z) {
            this.fragment.scrollToTop();
        }
    }
}
