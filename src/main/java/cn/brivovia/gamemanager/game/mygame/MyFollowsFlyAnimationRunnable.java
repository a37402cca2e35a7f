/*
 * Plays the fly animation for the follows list toward the manager fragment's toolbar download
 * button, once it is run.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;

final class MyFollowsFlyAnimationRunnable implements Runnable {
    final MyGamesManagerFragment managerFragment;
    final MyFollowsFragment followsFragment;

    MyFollowsFlyAnimationRunnable(MyGamesManagerFragment myGamesManagerFragment, MyFollowsFragment myFollowsFragment) {
        this.managerFragment = myGamesManagerFragment;
        this.followsFragment = myFollowsFragment;
    }

    @Override
    public final void run() {
        MyFollowsFragment followsFragment = this.followsFragment;
        // The layout and button are read from the manager fragment when run() executes, not when
        // the runnable is built.
        FlyAnimationLinearLayout layout = this.managerFragment.flyAnimLayout;
        ActionDownloadManagerButton button = (ActionDownloadManagerButton) this.managerFragment.lightToolBar.getDownloadManagerBtn();
        // Animate from the list toward the toolbar's download button once the list exists
        if (followsFragment.adapter != null) {
            ((MyGamesAdapter) followsFragment.adapter.holderFactory).playFlyAnimation(layout, button);
        }
    }
}
