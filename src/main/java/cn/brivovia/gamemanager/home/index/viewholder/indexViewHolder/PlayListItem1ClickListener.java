/*
 * Handles a click on the first entry of a play list row: it opens the KOL page for that entry's id
 * and records a "yxdxqy" stat keyed by statPrefix plus blockStat. It uses the ChildPlayList
 * captured when bindPanelData created the listener.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPlayList;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.kol.KolHelper;

final class PlayListItem1ClickListener implements View.OnClickListener {
    final IndexPlayListViewHolder holder;
    final ChildPlayList playList;

    PlayListItem1ClickListener(IndexPlayListViewHolder holder, ChildPlayList playList) {
        this.holder = holder;
        this.playList = playList;
    }

    @Override
    public final void onClick(View view) {
        // bindPanelData attaches this listener only when playListItem is non-null, so only the
        // entry itself needs a check here.
        if (playList.playListItem.playListGameListItem1 != null) {
            KolHelper.openKol(playList.playListItem.playListGameListItem1.id, 0);
            // click stat
            StatManager.getInstance().recordWithThree("yxdxqy", playList.statPrefix + playList.blockStat, "" , String.valueOf(playList .playListItem.playListGameListItem1.id));
        }
    }
}
