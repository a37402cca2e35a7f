/*
 * Opens the forum thread behind a picture thread item, then records a detail_tz event carrying the
 * thread's tid and fid, the page column and the item's adapter position.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.forum.util.ForumHelper;

final class ThreadPicClickListener implements View.OnClickListener {
    final GameThreadItemPicViewHolder holder;

    ThreadPicClickListener(GameThreadItemPicViewHolder gameThreadItemPicViewHolder) {
        this.holder = gameThreadItemPicViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ForumHelper.openThreadById(this.holder.theme.tid, "yxzq_xq");
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no adapter
        // position, so pos can be -1.
        StatEvent statInfo = new StatEvent.Builder("detail_tz").put("tzid", String.valueOf(this.holder.theme.tid)).put("bkid", String.valueOf(this.holder.theme.fid)).put("pag_col", "yxzq_xq").put("pos", String.valueOf(this.holder.getAdapterPosition())).build();
        StatManager.getInstance().recordInfo(statInfo);
    }
}
