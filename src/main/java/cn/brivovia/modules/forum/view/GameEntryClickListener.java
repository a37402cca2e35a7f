/*
 * Opens the game detail page for the forum's linked game when the game entry, avatar or name is
 * tapped. ForumHomeHeadView attaches it only when the game id is positive.
 */
package cn.brivovia.modules.forum.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.modules.forum.model.pojo.ForumInfo;

final class GameEntryClickListener implements View.OnClickListener {
    final ForumHomeHeadView headView;
    final ForumInfo info;

    GameEntryClickListener(ForumHomeHeadView view, ForumInfo info2) {
        headView = view;
        info = info2;
    }

    @Override
    public final void onClick(View view) {
        // Uses the ForumInfo captured when setData ran, not the header's current forumInfo.
        GameDetailNavigator.openGameDetailSimple(info.gameId, "bksy_tb");
    }
}
