/*
 * Click handler for a whole game row in the horizontal block. It records ad and recommendation
 * stats according to the block data. It then opens the native game detail page for the wrapped
 * game, putting the click and download stat info in the bundle.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameItemClickListener2 implements View.OnClickListener {
    final SingleGameRecommendHorizontalViewHolder owner;
    final DownLoadItemDataWrapper wrapper;

    GameItemClickListener2(SingleGameRecommendHorizontalViewHolder owner, DownLoadItemDataWrapper wrapper) {
        this.owner = owner;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View v) {
        // sourceType 1 marks an ad-sourced block, and admId falls back to an empty string when the
        // game has no adm data.
        if (owner.getData().sourceType == 1) {
            String admId = wrapper.getGame().adm == null ? "" : "" + wrapper.getGame().adm.admId;
            StatManager.getInstance().recordFields("ad_click", "dj_" + owner.getData().stat, wrapper.getGameIdStr(), "", admId, owner.getData().statId);
        }

        // Stays null unless the block is cnxh, so the detail page receives download stat info only
        // for that block.
        StatInfo downloadStatInfo = null;
        // 猜你喜欢
        if ("cnxh".equals(owner.getData().stat)) {
            StatManager.getInstance().recordWithSub("rec_click", owner.getData().statId, wrapper.getGameIdStr());
            downloadStatInfo = new StatInfo();
            downloadStatInfo.action = "rec_down";
            downloadStatInfo.a1 = owner.getData().statId;
        } else if ("rtyx".equals(owner.getData().stat)) {
            // rtyx blocks record a btn_click with the dj_-prefixed stat, and they add no download
            // stat info.
            StatManager.getInstance().recordWithSub("btn_click", "dj_" + owner.getData().stat, wrapper.getGameIdStr());
        }

        // clickStatInfo is built on every click with the dj_ tag. The ad fields are filled only
        // for sourceType 1, with ada1 copying a1 and adPosId taking the block's statId.
        StatInfo clickStatInfo = new StatInfo();
        clickStatInfo.a1 = "dj_" + owner.getData().stat;
        if (owner.getData().sourceType == 1) {
            clickStatInfo.ada1 = clickStatInfo.a1;
            clickStatInfo.admId = wrapper.getGame().adm == null ? "" : "" + wrapper.getGame().adm.admId;
            clickStatInfo.adPosId = owner.getData().statId;
        }
        Bundle bundle = GameDetailBundles.forGameStatInfos(wrapper.getGameId(), "", "", clickStatInfo, downloadStatInfo, null);
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }
}
