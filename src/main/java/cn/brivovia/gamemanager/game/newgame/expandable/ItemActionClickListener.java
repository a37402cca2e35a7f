/*
 * Handles taps on a game row's action button, which downloads, updates or opens the game. It
 * stamps the row's stat with the game id, records a recsys_click event when the game carries a
 * recommendation, and hands the click to DownloadButtonClickHelper. When that helper reports a
 * result, it broadcasts the download-recommend notification that ExpandableGameViewHolder.onNotify
 * uses to bind recommendation strips.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Recommend;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;

final class ItemActionClickListener implements View.OnClickListener {

    final ExpandableGameViewHolder holder;

    ItemActionClickListener(ExpandableGameViewHolder expandableGameViewHolder) {
        holder = expandableGameViewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.itemData != null) {
            // The stat is built from the row's statInfo with a2 set to the game id and is attached
            // to the wrapper before the helper runs.
            Stat stat = Stat.create(holder.statInfo);
            stat.a2 = holder.itemData.getGameIdStr();
            holder.itemData.setStat(stat);

            String recommendTag = null;
            Recommend recommend = holder.itemData.getGame().recommend;
            if (recommend != null) {
                recommendTag = recommend.recId;
                StatManager.getInstance().recordArgs("recsys_click", recommendTag);
            }
            // recommendTag stays null for a game without a recommendation, and no recsys_click is
            // recorded for it.
            DownloadButtonClickHelper.handleClickByStatFields(view, holder.itemData, null, holder.statInfo.a1, null, null, null, recommendTag, holder.itemView.getContext(), new IResultListener() {
                @Override
                public void onResult(Bundle resultData) {
                    // notifyEnabled is read when the result arrives, not at click time; the
                    // message carries the clicked game id and this row's view type.
                    if (holder.notifyEnabled) {
                        Bundle data = new Bundle();
                        data.putInt("game_id", holder.itemData.getGameId());
                        data.putInt("bundle_key_type_id", holder.getItemViewType());
                        BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
                        message.data = data;
                        GenericFramework.getInstance().getEnvironment().sendNotification(message);
                    }
                }
            });
        }
    }
}
