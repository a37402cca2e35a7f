/*
 * A click on the reload view calls the fragment's onPageHidden, the same call that pull-to-refresh
 * and the retry view make.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

final class MyBoughtGameReloadClickListener implements View.OnClickListener {
    final MyBoughtGameFragment fragment;

    MyBoughtGameReloadClickListener(MyBoughtGameFragment myBoughtGameFragment) {
        this.fragment = myBoughtGameFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onPageHidden();
    }
}
