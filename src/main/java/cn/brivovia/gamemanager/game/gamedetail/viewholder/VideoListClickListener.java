/*
 * Plays a game video list starting at the clicked video: it gathers every non-empty href from the
 * holder's videoList in rotated order, hands them to AppNavigator.openVideos, and records four
 * stats.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class VideoListClickListener implements View.OnClickListener {
    final GameVideoViewHolder holder;
    /**
     * Index into holder.videoList of the clicked video; its link becomes the first one played.
     */
    final int startIndex;
    final GameVideoInfo video;

    public VideoListClickListener(GameVideoViewHolder holder, int startIndex, GameVideoInfo video) {
        this.holder = holder;
        this.startIndex = startIndex;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> arrayList = new ArrayList<>();
        // Collect the video links starting at the clicked one and wrapping around
        for (int i = 0; i < this.holder.videoList.size(); i++) {
            // The modulo rotates the list; with 4 videos and startIndex 2 the order is 2, 3, 0, 1.
            GameVideoInfo gameVideoInfo = this.holder.videoList.get((this.startIndex + i) % this.holder.videoList.size());
            // Entries without an href are skipped, so the result may be shorter than videoList.
            if (!TextUtils.isEmpty(gameVideoInfo.href)) {
                arrayList.add(gameVideoInfo.href);
            }
        }
        // If no entry has an href, nothing opens and no stat is recorded.
        if (arrayList.size() > 0) {
            AppNavigator.openVideos(arrayList, null, null);
            StatManager.getInstance().recordWithThree("detail_gamevideo", "zq_xq-zxhd", String.valueOf(this.holder.position), String.valueOf(this.video.id));
            StatManager.getInstance().recordWithThree("btn_playvideo", "zq_xq-zxhdsp", String.valueOf(this.video.id), String.valueOf(this.holder.position));
            // startIndex + 1 sends a one-based index, e.g. startIndex 2 sends 3.
            StatHelper.sendRaw("videolist", "zq_xq-zxhd", "", "", String.valueOf(this.startIndex + 1));
            Map<String, String> hashMap = new HashMap<>(2);
            hashMap.put("businessId", "KHD");
            hashMap.put("time", DateTimeUtil.currentDateTimeString());
            StatManager.getInstance().recordWithMap("detail_news", "zq_yxzx", String.valueOf(this.video.id), String.valueOf(this.holder.position), hashMap);
        }
    }
}
