/*
 * Opens the live room for a live entry in the video info flow. It builds JSON extras holding the
 * room id, the game id and the source tag "zq_xxl", switches to "live_room_page" with the live
 * URL, and records two stats.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.LiveInfo;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

final class InfoFlowVideoLiveClickListener implements View.OnClickListener {

    final InfoFlowVideoViewHolder holder;

    InfoFlowVideoLiveClickListener(InfoFlowVideoViewHolder zqClubViewHolder) {
        holder = zqClubViewHolder;
    }

    @Override
    public final void onClick(View v) {
        JSONObject extra = new JSONObject();
        DensityUtil.putValue(extra, "roomId", ((LiveInfo) holder.data2.data).roomId);
        DensityUtil.putValue(extra, "gameId", holder.info.gameId);
        DensityUtil.putValue(extra, "param_stat_a1", "zq_xxl");

        AppUtil.switchToPage("live_room_page", extra, ((LiveInfo) holder.data2.data).url);
        // The label is "2_" followed by the room id, so room 35 gives "2_35". The play listener
        // uses the "1_" prefix with an article id.
        StatManager.getInstance().recordWithThree("btn_checkinfo", "zq_xxl", "2" + "_" + ((LiveInfo) holder.data2.data).roomId, String.valueOf(holder.info.gameId));

        StatHelper.sendRaw("infoflow", "zq_xxl", String.valueOf(holder.info.gameId), null, String.valueOf(holder.position));
    }
}
