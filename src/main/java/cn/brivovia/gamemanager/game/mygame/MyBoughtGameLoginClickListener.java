/*
 * On click, asks the bought-games fragment to require login, with the stat source grzx_wdyx_wdgm
 * and a MyBoughtGameLoginCallback to run once the user is logged in.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

final class MyBoughtGameLoginClickListener implements View.OnClickListener {
    final MyBoughtGameFragment fragment;
    final String source;

    MyBoughtGameLoginClickListener(MyBoughtGameFragment myBoughtGameFragment, String str) {
        this.fragment = myBoughtGameFragment;
        this.source = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.requireLogin(new MyBoughtGameLoginCallback(this), "grzx_wdyx_wdgm");
    }
}
