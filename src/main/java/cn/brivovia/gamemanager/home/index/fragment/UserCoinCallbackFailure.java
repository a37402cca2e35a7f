package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.library.task.flow.TaskCallback;

import java.util.ArrayList;

/**
 * Takes the followed games loaded by MyGameDataProvider back on the UI thread and rebuilds the
 * my-games row from them (null when the load found none).
 */
final class UserCoinCallbackFailure implements TaskCallback {
    final UserCenterFragment fragment;

    UserCoinCallbackFailure(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(Object data) {
        this.fragment.refreshMyGames((ArrayList<InterestedGame>) data);
    }
}
