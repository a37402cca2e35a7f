/*
 * Click handler that calls the owning RankFragment's onPageHidden on every click of the view it is
 * attached to.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

final class RankFragmentRefreshClickListener implements View.OnClickListener {
    final RankFragment fragment;

    RankFragmentRefreshClickListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onPageHidden();
    }
}
