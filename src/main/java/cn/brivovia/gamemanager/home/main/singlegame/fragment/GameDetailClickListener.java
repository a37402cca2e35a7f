/*
 * Opens the game detail page for a GameListFragment row when it is clicked, after recording an
 * ad_click statistic with the stat key and the game id.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameDetailClickListener implements View.OnClickListener {
    final GameListFragment.ListViewHolder holder;
    final String statKey;
    GameDetailClickListener(GameListFragment.ListViewHolder holder, String statKey) {
        this.holder = holder;
        this.statKey = statKey;
    }

    @Override
    public final void onClick(View view) {
        // A holder with no bound item has no game id, so the click is ignored.
        if (this.holder.item != null) {
            StatManager.getInstance().recordWithSubToStaging("ad_click", this.statKey, this.holder.item.getGameIdStr());
            StatInfo statInfo = new StatInfo();
            statInfo.a1 = this.statKey;
            // Only the first StatInfo carries the stat key in a1 and the other two are empty; the
            // bundle is sent as a message addressed by the detail page's class name.
            Bundle forward = GameDetailBundles.forGameStatInfos(this.holder.item.getGameId(), null, null, statInfo, new StatInfo(), new StatInfo());
            GenericFramework.getInstance().getMessenger().sendMessage(GameDetailNativePage.class.getName(), forward);
        }
    }
}
