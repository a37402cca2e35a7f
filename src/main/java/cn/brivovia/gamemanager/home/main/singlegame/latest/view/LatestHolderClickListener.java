/*
 * Opens the native game detail page for the game bound to a latest-games row when the row is
 * clicked.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.stat.StatInfo;

final class LatestHolderClickListener implements View.OnClickListener {
    final SingleGameLatestRecyclerView.LatestViewHolder holder;

    LatestHolderClickListener(SingleGameLatestRecyclerView.LatestViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // A row with no bound item ignores the click, since the game id comes from that item.
        if (holder.item != null){
            StatInfo statInfo = new StatInfo();
            statInfo.a1 = "dj_zxsj";
            // Unlike the head's click path, the two string arguments here are null and the last
            // two are fresh empty stat records; the a1 set above carries the row's stat key.
            Bundle bundle = GameDetailBundles.forGameStatInfos(holder.item.getGameId(), null, null, statInfo,  new StatInfo(), new StatInfo());
            FrameworkFacade.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
        }
    }
}
