/*
 * Handles a tap on the fragment's retry view by reloading the tag list through refreshTagList.
 */
package cn.brivovia.gamemanager.game.gamedetail.tag.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final GameTagListFragment fragment;

    RetryClickListener(GameTagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.refreshTagList();
    }
}
