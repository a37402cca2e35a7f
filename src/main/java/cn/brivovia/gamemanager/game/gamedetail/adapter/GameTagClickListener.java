/*
 * Handles a tap on a tag view by opening the album tabs page, passing the tag and the adapter's
 * game id as JSON parameters, and then recording two click stat events. albumGameId is read from
 * the adapter at click time, so the current value is used.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

final class GameTagClickListener implements View.OnClickListener {

    final GameTagAdapter adapter;
    final GameTag tag;

    GameTagClickListener(GameTagAdapter adapter, GameTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        JSONObject data = new JSONObject();
        DensityUtil.putString(data, "tagName", tag.tagName);
        // The same tag name is sent under both the tagName and topicName keys.
        DensityUtil.putString(data, "topicName", tag.tagName);
        DensityUtil.putString(data, "albumGameId", String.valueOf(adapter.albumGameId));
        // Navigation starts before the stat records, so both events are recorded after the page
        // switch has been requested.
        AppUtil.switchToTabPage("common", 0, "/base/album/tabs.html", data);

        // rec_click carries the tag's statId, while btn_gametag sends an empty id. Both send the
        // tag name as text, so a null name becomes the string "null".
        StatManager.getInstance().recordWithThree("rec_click", tag.statId, String.valueOf(adapter.albumGameId), "" + tag.tagName);
        StatManager.getInstance().recordWithThree("btn_gametag", "", String.valueOf(adapter.albumGameId), String.valueOf(tag.tagName));
    }
}
