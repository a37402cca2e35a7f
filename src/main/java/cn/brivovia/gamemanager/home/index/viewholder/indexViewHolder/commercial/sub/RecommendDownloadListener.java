/*
 * Download-button listener for a recommended game. Every stat value is read from the holder's
 * current IndexRecommend, not from the wrapper passed in. onResult does nothing and onBookClick
 * returns false, while onDownloadClick records one button event and two ad events.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import cn.brivovia.gamemanager.game.view.DownloadButtonListener;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexRecommend;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class RecommendDownloadListener extends DownloadButtonListener {
    final RecommendViewHolder holder;

    RecommendDownloadListener(RecommendViewHolder recommendviewholder) {
        holder = recommendviewholder;
    }

    @Override
    public final void onResult(boolean flag) {}

    @Override
    public final boolean onBookClick() {
        return false;
    }

    @Override
    public final boolean onDownloadClick(DownLoadItemDataWrapper downloaditemdatawrapper) {
        // This record sits outside the try, so it is written before any ad field is read.
        StatManager.getInstance().recordWithThree("btn_down", ((IndexRecommend)holder.getData()).getStatA1(), ((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGameIdStr(), String.valueOf(((IndexRecommend)holder.getData()).parentPosition));
        // ad_click and ad_down carry identical fields. If reading them throws, for example because
        // adm is null, the catch still returns true, the same result as success.
        try {
            StatManager.getInstance().recordFields("ad_click", ((IndexRecommend)holder.getData()).getStatA1(), ((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGameIdStr(), "", String.valueOf(((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGame().adm.admId), String.valueOf(((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGame().adm.adpId));
            StatManager.getInstance().recordFields("ad_down", ((IndexRecommend)holder.getData()).getStatA1(), ((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGameIdStr(), "", String.valueOf(((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGame().adm.admId), String.valueOf(((IndexRecommend)holder.getData()).downLoadItemDataWrapper.getGame().adm.adpId));
            return true;
        } catch(Exception e){
            return true;
        }
    }
}
