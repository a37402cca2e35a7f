/*
 * Scrolls the fragment's scrollContainer to its top-left, x 0 and y 0, whenever this runnable is
 * run.
 */
package cn.brivovia.gamemanager.home.index.fragment;

final class ScrollToTopRunnable implements Runnable {
    final UserCenterFragment fragment;

    ScrollToTopRunnable(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.scrollContainer.scrollTo(0, 0);
    }
}
