/*
 * Handles a tap on one game tag. It opens a tab page, passing the tag and the adapter's current
 * game ID as JSON parameters, and then records a statistics event. The tag is fixed for each
 * listener, while the game ID and the page tag are read from the adapter when the tap happens.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

/**
 * 游戏标签点击
 */
final class GameTagClickListener implements View.OnClickListener {
    /**
     * 游戏标签 ListAdapter
     */
    final GameTagAdapter adapter;
    /**
     * 标签数据
     */
    final GameTag tag;

    /**
     * 构造方法
     *
     * @param adapter 游戏标签 ListAdapter
     * @param tag     游戏标签
     */
    GameTagClickListener(GameTagAdapter adapter, GameTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        JSONObject params = new JSONObject();
        // The same tag name is stored under both the tagName key and the topicName key.
        DensityUtil.putString(params, "tagName", tag.tagName);
        DensityUtil.putString(params, "topicName", tag.tagName);
        DensityUtil.putString(params, "albumGameId", String.valueOf(adapter.gameId));
        // Navigation starts before the statistics record is written, and neither step depends on
        // the other.
        AppUtil.switchToTabPage("common", 0, "/base/album/tabs.html", params);
        // 埋点
        StatManager.getInstance().recordWithThree("btn_gametag", adapter.statPage, String.valueOf(adapter.gameId), String.valueOf(tag.tagName));
    }
}
