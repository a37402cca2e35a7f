/*
 * Handles a click on the second entry of a play list row: it opens the KOL page for that entry's
 * id and records the same "yxdxqy" stat as the first entry, with this entry's id. It uses the
 * ChildPlayList captured when bindPanelData created the listener.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPlayList;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.kol.KolHelper;

final class PlayListItem2ClickListener implements View.OnClickListener {
   final IndexPlayListViewHolder holder;
   final ChildPlayList playList;

   PlayListItem2ClickListener(IndexPlayListViewHolder holder, ChildPlayList playList) {
      this.holder = holder;
      this.playList = playList;
   }

   @Override
   public final void onClick(View view) {
      // bindPanelData attaches this listener only when the second entry exists, and with this
      // check a later click finds nothing to do if the entry has since been cleared.
      if (playList.playListItem.playListGameListItem2 != null) {
         KolHelper.openKol(playList.playListItem.playListGameListItem2.id, 0);
         // click stat
         StatManager.getInstance().recordWithThree("yxdxqy", playList.statPrefix + playList.blockStat, "" , String.valueOf(playList .playListItem.playListGameListItem2.id));

      }
   }
}
