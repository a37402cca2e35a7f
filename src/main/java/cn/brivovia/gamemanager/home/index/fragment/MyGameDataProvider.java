/*
 * Loader that returns the games followed by the current account, looked up with its user id as a
 * string; the stored fragment is not used.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.library.thread.task.DataLoader;

final class MyGameDataProvider implements DataLoader {
    final UserCenterFragment fragment;

    MyGameDataProvider(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object load() {
        int userId = AccountManagerProvider.getInstance().getUserId();
        return FollowManager.getInstance().getFollowedGamesByUser(String.valueOf(userId));
    }
}
