/*
 * Lets the developer-games list be pulled to refresh. The gesture is allowed only when the list is
 * at its top, and starting it asks the fragment to load the games again.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.support.v4.view.ViewCompat;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh of the developer's other games: at the list's top it asks for them again.
 */
final class GameDeveloperRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final GameDeveloperFragment fragment;

    GameDeveloperRefreshHandler(GameDeveloperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A direction of -1 asks whether the list can still scroll up; false means it already
        // shows its first item.
        return !ViewCompat.canScrollVertically(fragment.recyclerView, -1);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        fragment.requestDeveloperGames();
    }

    @Override
    public final void onStatusChange(int offset) {
    }

    @Override
    public final void onRefreshFinished() {
    }
}
