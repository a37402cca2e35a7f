/*
 * After a login started by a recycle tap succeeds, refreshes the user view through the listener's
 * fragment; the entry's url is not opened here.
 */
package cn.brivovia.gamemanager.home.index.fragment;

final class RecycleLoginCallback implements UserCenterFragment.LoginCallback {
    final RecycleClickListener parent;

    RecycleLoginCallback(RecycleClickListener recycleClickListener) {
        this.parent = recycleClickListener;
    }

    @Override // cn.brivovia.gamemanager.home.index.fragment.UserCenterFragment.LoginCallback
    public final void onSuccess() {
        this.parent.fragment.refreshUserView();
    }
}
