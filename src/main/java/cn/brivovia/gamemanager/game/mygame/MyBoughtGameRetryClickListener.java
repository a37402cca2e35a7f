/*
 * A click on the retry view calls the fragment's onPageHidden, the same call that the reload view
 * and pull-to-refresh make.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

final class MyBoughtGameRetryClickListener implements View.OnClickListener {
    final MyBoughtGameFragment fragment;

    MyBoughtGameRetryClickListener(MyBoughtGameFragment myBoughtGameFragment) {
        this.fragment = myBoughtGameFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onPageHidden();
    }
}
