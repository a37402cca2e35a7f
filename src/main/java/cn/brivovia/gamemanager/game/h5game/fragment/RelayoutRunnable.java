/*
 * Posted by H5GameCenterFragment to its browser tab after view creation; when it runs, it asks the
 * fragment's root view for a new layout pass.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

final class RelayoutRunnable implements Runnable {
    final H5GameCenterFragment fragment;

    RelayoutRunnable(H5GameCenterFragment paramH5GameCenterFragment) {
        fragment = paramH5GameCenterFragment;
    }

    public final void run() {
        fragment.rootView.requestLayout();
    }
}
