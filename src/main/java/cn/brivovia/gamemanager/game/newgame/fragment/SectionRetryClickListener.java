/*
 * Retry click listener for SectionFragment. It first switches the state view to loading, then
 * calls loadData(true), the same load a pull refresh uses.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class SectionRetryClickListener implements View.OnClickListener {
    final SectionFragment sectionFragment;

    SectionRetryClickListener(SectionFragment sectionFragment2) {
        this.sectionFragment = sectionFragment2;
    }

    @Override 
    public final void onClick(View view) {
        this.sectionFragment.stateView.setState(NGStateView.ViewState.LOADING);
        this.sectionFragment.loadData(true);
    }
}
