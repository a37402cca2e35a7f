/*
 * Plays the fly animation for the games list toward the manager fragment's toolbar download button
 * when it is run, the same flow used for the follows list.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;

final class MyGamesFlyAnimationRunnable implements Runnable {
    final MyGamesManagerFragment managerFragment;
    final MyGamesFragment gamesFragment;

    MyGamesFlyAnimationRunnable(MyGamesManagerFragment myGamesManagerFragment, MyGamesFragment myGamesFragment) {
        this.managerFragment = myGamesManagerFragment;
        this.gamesFragment = myGamesFragment;
    }

    @Override
    public final void run() {
        MyGamesFragment gamesFragment = this.gamesFragment;
        // Fragment fields are read at run time, so the animation uses whatever views exist then.
        FlyAnimationLinearLayout layout = this.managerFragment.flyAnimLayout;
        ActionDownloadManagerButton button = (ActionDownloadManagerButton) this.managerFragment.lightToolBar.getDownloadManagerBtn();
        // Animate from the list toward the toolbar's download button once the list exists
        if (gamesFragment.adapter != null) {
            ((MyGamesAdapter) gamesFragment.adapter.holderFactory).playFlyAnimation(layout, button);
        }
    }
}
