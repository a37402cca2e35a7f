/*
 * Forwards the toolbar's back-button click to the owning ShieldCleanFragment's finishIfNeeded,
 * leaving every other toolbar action to ToolBarActionAdapter.
 */
package cn.brivovia.library.moneyshield;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

final class CleanToolBarListener extends ToolBarActionAdapter {

    final ShieldCleanFragment f;


    CleanToolBarListener(ShieldCleanFragment fragment) {
        f = fragment;
    }

    @Override
    public final void onBackClick() {
        f.finishIfNeeded();
    }

}
