/*
 * On click, asks the follows fragment to require login, with the stat source grzx_wdyx_wddy and a
 * MyFollowsLoginCallback to run after login.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

final class MyFollowsLoginClickListener implements View.OnClickListener {
    final MyFollowsFragment fragment;
    final String source;

    MyFollowsLoginClickListener(MyFollowsFragment myFollowsFragment, String str) {
        this.fragment = myFollowsFragment;
        this.source = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.requireLogin(new MyFollowsLoginCallback(this), "grzx_wdyx_wddy");
    }
}
