/*
 * Advances the fragment's rotating notice, then posts itself back on noticeHandler, so the notice
 * changes every 3000 ms until the runnable is removed.
 */
package cn.brivovia.gamemanager.home.index.fragment;

final class AutoScrollRunnable implements Runnable {
    final UserCenterFragment fragment;

    AutoScrollRunnable(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UserCenterFragment.showNextRecycleNotice(this.fragment);
        this.fragment.noticeHandler.postDelayed(this, 3000L);
    }
}
