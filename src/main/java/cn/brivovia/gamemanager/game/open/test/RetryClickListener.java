/*
 * Click handler that asks the fragment to load its data again through loadData.
 */
package cn.brivovia.gamemanager.game.open.test;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final OpenTestFragment fragment;

    RetryClickListener(OpenTestFragment openTestFragment) {
        this.fragment = openTestFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loadData();
    }
}
