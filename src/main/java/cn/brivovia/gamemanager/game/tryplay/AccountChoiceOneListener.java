/*
 * Debounced click handler for the first of three account options: it stores choice 1 in the shared
 * list and asks the controller to highlight that option among the three views.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;

import java.util.ArrayList;

final class AccountChoiceOneListener extends DebouncedClickListener {

    final TryPlayController controller;

    /**
     * Shared with the other option listeners and the select listener; slot 0 must already exist,
     * because set throws on an empty list.
     */
    final ArrayList choices;

    final View firstView;

    final View secondView;

    final View thirdView;

    AccountChoiceOneListener(TryPlayController controller, ArrayList choices, View firstView, View secondView, View thirdView) {
        this.controller = controller;
        this.choices = choices;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public final void onDebouncedClick(View view) {
        this.choices.set(0, 1);
        this.controller.highlightAccountButton(this.firstView, this.secondView, this.thirdView, 1);
    }
}
