/*
 * Opens the game detail page when a game item in a RecommendBlockView2 is tapped, building stat
 * info from the holder's current block data. Blocks whose sourceType is 1 first record an ad click
 * and also get ad-specific stat fields.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameItemClickListener implements View.OnClickListener {
    /**
     * Captured when bindBlock creates the listener, so it names the game shown at bind time, while
     * block data is read from the holder on each click.
     */
    final DownLoadItemDataWrapper gameItem;
    final RecommendBlockView2 holder;

    GameItemClickListener(RecommendBlockView2 holder, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        this.holder = holder;
        this.gameItem = downLoadItemDataWrapper;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.getData().sourceType == 1) {
            // admId falls back to an empty string when the game has no adm object; the trailing +
            // "" leaves the value unchanged.
            StatManager.getInstance().recordFields("ad_click", "dj_" + this.holder.getData().stat, this.gameItem.getGameIdStr(), "", (this.gameItem.getGame().adm == null ? "" : "" + this.gameItem.getGame().adm.admId) + "", this.holder.getData().statId);
        }
        StatInfo statInfo = new StatInfo();
        statInfo.a1 = "dj_" + this.holder.getData().stat;
        if (this.holder.getData().sourceType == 1) {
            // For ads, ada1 repeats the a1 key and the ad position id comes from the block's
            // statId.
            statInfo.ada1 = statInfo.a1;
            statInfo.admId = (this.gameItem.getGame().adm == null ? "" : "" + this.gameItem.getGame().adm.admId) + "";
            statInfo.adPosId = this.holder.getData().statId;
        }
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailBundles.forGameStatInfos(this.gameItem.getGameId(), "", "", statInfo, null, null));
    }
}
