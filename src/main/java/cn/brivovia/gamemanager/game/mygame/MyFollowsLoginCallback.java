/*
 * Runs after a login started from the follows page succeeds, and only writes a log line through
 * the fragment's shared logger.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;

final class MyFollowsLoginCallback implements BaseFragmentWrapper.LoginCallback {
    final MyFollowsLoginClickListener parent;

    MyFollowsLoginCallback(MyFollowsLoginClickListener myFollowsLoginClickListener) {
        this.parent = myFollowsLoginClickListener;
    }

    @Override // cn.brivovia.framework.adapter.BaseFragmentWrapper.LoginCallback
    public final void onLoggedIn() {
        MyFollowsFragment.logger.log("登录成功", new Object[0]);
    }
}
