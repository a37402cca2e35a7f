/*
 * Click handler for the page-level retry button. It reloads the first page through the fragment's
 * loadData, so the result reaches RefreshCallback.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final MyTryPlayGameFragment fragment;

    RetryClickListener(MyTryPlayGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadData();
    }
}
