/*
 * Runs after a login started from the bought-games page succeeds, and only writes one info log
 * line.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.library.stat.log.StatLogger;

final class MyBoughtGameLoginCallback implements BaseFragmentWrapper.LoginCallback {
    final MyBoughtGameLoginClickListener parent;

    MyBoughtGameLoginCallback(MyBoughtGameLoginClickListener myBoughtGameLoginClickListener) {
        this.parent = myBoughtGameLoginClickListener;
    }

    @Override // cn.brivovia.framework.adapter.BaseFragmentWrapper.LoginCallback
    public final void onLoggedIn() {
        StatLogger.info("登录成功");
    }
}
