/*
 * Requests a report dialog for the current game: it nests the game id, name and the related info's
 * version inside a jsonObj wrapper, serializes that into a Bundle string, and sends it as a
 * show_report_dialog notification through the framework environment, then records a stat.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameRelatedInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportClickListener implements View.OnClickListener {
    final GameRelatedInfoViewHolder holder;
    final GameRelatedInfo relatedInfo;

    ReportClickListener(GameRelatedInfoViewHolder gameRelatedInfoViewHolder, GameRelatedInfo gameRelatedInfo) {
        this.holder = gameRelatedInfoViewHolder;
        this.relatedInfo = gameRelatedInfo;
    }

    @Override
    public final void onClick(View view) {
        JSONObject reportJson = new JSONObject();
        JSONObject gameJson = new JSONObject();
        try {
            // putOpt skips a pair whose value is null, so a missing name or version is simply left
            // out.
            gameJson.putOpt("gameid", this.holder.info.gameId);
            gameJson.putOpt("gamename", this.holder.info.gameName);
            gameJson.putOpt("gameversion", this.relatedInfo.version);
            reportJson.putOpt("jsonObj", gameJson);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        Bundle bundle = new Bundle();
        bundle.putString("jsonObject", reportJson.toString());
        GenericFramework.getInstance().getEnvironment().sendNotification("show_report_dialog", bundle);
        StatManager.getInstance().recordWithSub("btn_accusation", "xqy_xq", String.valueOf(this.holder.info.gameId));
    }
}
