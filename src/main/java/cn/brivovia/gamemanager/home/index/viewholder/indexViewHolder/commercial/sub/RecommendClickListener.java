/*
 * Click listener for a recommended game. It opens the native game-detail page for the clicked
 * game, then records an ad click with the ad ids of the game the holder is currently bound to.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexRecommend;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class RecommendClickListener implements android.view.View.OnClickListener {
    final IndexRecommend recommend;
    final RecommendViewHolder holder;

    RecommendClickListener(RecommendViewHolder recommendviewholder, IndexRecommend pojo) {
        holder = recommendviewholder;
        recommend = pojo;
    }

    @Override
    public final void onClick(View v)
    {
        // The game id and parent position come from the pojo captured at bind time, while the stat
        // source is read from the holder's current data.
        Bundle bundle = GameDetailBundles.forGameRec(recommend.downLoadItemDataWrapper.getGameId(), "", ((IndexRecommend)holder.getData()).getStatA1(), "", String.valueOf(recommend.parentPosition), "");
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
        // The page is already opened before this block, so a failure reading the ad fields, such
        // as a null adm, only drops the ad_click record.
        try
        {
            StatManager.getInstance().recordFields("ad_click", ((IndexRecommend)holder.getData()).getStatA1(), ((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGameIdStr(), "", String.valueOf(((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGame().adm.admId), String.valueOf(((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGame().adm.adpId));
        }
        catch(Exception exception)
        {
            return;
        }
    }
}
