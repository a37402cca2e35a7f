/*
 * Retries loading the game detail page on click by first showing the loading state, then reloading
 * the detail with false.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final SubGameDetailNativePage page;

    DismissClickListener(SubGameDetailNativePage subGameDetailNativePage) {
        this.page = subGameDetailNativePage;
    }

    @Override
    public final void onClick(View view) {
        this.page.showLoading();
        SubGameDetailNativePage.reloadDetail(this.page, false);
    }
}
