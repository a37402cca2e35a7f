/*
 * Handles a click on a live video entry: it opens the video's URL, records a click stat with the
 * holder's position, then records a second stat carrying a small map of a business id and the
 * current date-time string.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DateTimeUtil;

import java.util.HashMap;
import java.util.Map;

public final class LiveVideoClickListener implements View.OnClickListener {
    final GameVideoViewHolder videoHolder;
    final GameVideoInfo videoInfo;

    public LiveVideoClickListener(GameVideoViewHolder videoHolder, GameVideoInfo videoInfo) {
        this.videoHolder = videoHolder;
        this.videoInfo = videoInfo;
    }

    @Override
    public final void onClick(View view) {
        AppUtil.openUrl(this.videoInfo.url);
        // Position comes from the holder field set in its constructor, not from the adapter.
        StatManager.getInstance().recordWithSub("btn_livevideo", "xqy_xq-yxzb", String.valueOf(this.videoHolder.position));
        // Capacity 2 matches the two entries put below.
        Map<String, String> hashMap = new HashMap<>(2);
        hashMap.put("businessId", "KHD");
        hashMap.put("time", DateTimeUtil.currentDateTimeString());
        StatManager.getInstance().recordWithMap("expose_news", "zq_yxzx", String.valueOf(this.videoInfo.id), String.valueOf(this.videoHolder.position), hashMap);
    }
}
