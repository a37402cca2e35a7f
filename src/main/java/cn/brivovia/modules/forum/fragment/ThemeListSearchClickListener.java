/*
 * Opens post search for the current forum and records the entry. Nothing happens while
 * dataModel.forum is null.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.forum.util.KeyPrefixer;

final class ThemeListSearchClickListener implements View.OnClickListener {
    final ThemeListFragment fragment;
    
    ThemeListSearchClickListener(final ThemeListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        final Bundle bundle = new Bundle();
        if (this.fragment.dataModel.forum != null) {
            // The bundle carries the board's fid and game id. Under "a1" it holds the forumId
            // passed through KeyPrefixer.addPrefixByType with an empty second argument.
            bundle.putInt("board_id", this.fragment.dataModel.forum.fid);
            bundle.putInt("gameId", this.fragment.dataModel.forum.gameId);
            bundle.putString("a1", KeyPrefixer.addPrefixByType(this.fragment.dataModel.forumId, ""));
            PageType.SEARCH_POST.jumpTo(bundle);
            // The stat entry uses the same prefixing with "bksy_all", the game id as text, and an
            // empty last value.
            final String addPrefixByType = KeyPrefixer.addPrefixByType(this.fragment.dataModel.forumId, "bksy_all");
            final int gameId = this.fragment.dataModel.forum.gameId;
            StatManager.getInstance().recordWithThree("btn_newsearch", addPrefixByType, String.valueOf(gameId), "");
        }
    }
}
