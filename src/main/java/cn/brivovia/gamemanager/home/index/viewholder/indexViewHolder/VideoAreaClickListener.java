/*
 * Click handler for the video card's start button. It saves and releases the player, sets
 * fullscreenOpened, opens the game detail page for the card's game and records an ad_click stat.
 * With a recommendation id it also records recsys_click and starts GameDetailNativePage through
 * the framework environment with a full stat bundle; without one it goes through
 * GameDetailNavigator.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class VideoAreaClickListener implements View.OnClickListener {
    final IndexVideoCardViewHolder holder;

    VideoAreaClickListener(IndexVideoCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Saving first keeps the position and mute for the next time the card is bound; bindData
        // clears fullscreenOpened again when playback resumes inline.
        holder.saveVideoState();
        holder.fullscreenOpened = true;
        final PanelVideo video = (PanelVideo)holder.panelData;
        if (video != null) {
            String gameId = video.downLoadItemDataWrapper.getGameIdStr();
            Adm adm = video.downLoadItemDataWrapper.getGame().adm;
            // With no adm, both ids are ""; an admId of 12 gives "12".
            final String admStr = adm == null ? "" : (adm.admId +"");
            final String betaStr = adm == null ? "" : (adm.adpId +"");


            if(!TextUtils.isEmpty(video.recId)){
                StatManager.getInstance().recordArgs("recsys_click",video.recId);
                // When the environment is null, the page is not opened, but recsys_click has
                // already been recorded.
                if (GenericFramework.getInstance().getEnvironment() != null) {
                    GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(),
                            GameDetailBundles.forGameStatFull(video.downLoadItemDataWrapper.getGameId(), null, null,
                                    video.statPrefix + video.blockStat, null, null, "sy", betaStr, admStr,
                                    null, video.recId, ""));
                }

            }else{
                GameDetailNavigator.openGameDetail(video.downLoadItemDataWrapper.getGameId(), video.statPrefix + video.blockStat, admStr,betaStr);
            }

            // ad_click is recorded on both navigation paths.
            StatManager.getInstance().recordFields("ad_click", video.getPanelStatA1(), gameId, "", admStr, betaStr);
        }
    }
}
