/*
 * Handles a tap on the logged-out empty page by asking the fragment to require login.
 * MyReserveGameLoginCallback then shows loading and fetches the reserved games.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment;

import android.view.View;

final class MyReserveGameEmptyClickListener implements View.OnClickListener {
    final MyReserveGameFragment fragment;

    MyReserveGameEmptyClickListener(MyReserveGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.requireLogin(new MyReserveGameLoginCallback(this), "");
    }
}
