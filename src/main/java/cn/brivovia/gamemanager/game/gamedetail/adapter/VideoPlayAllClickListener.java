/*
 * Builds a playlist from every adapter entry that has a video, starting at the tapped position and
 * wrapping around. It opens the playlist through AppNavigator, then logs the tap with the game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppNavigator;

import java.util.ArrayList;

final class VideoPlayAllClickListener implements View.OnClickListener {

    private final int position;
    private final GameImageAdapter owner;

    VideoPlayAllClickListener(GameImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> videoUrls = new ArrayList<>();
        ArrayList<ArticleVideoInfo> articleVideoInfos = new ArrayList<>();
        for (int i = 0; i < owner.images.size(); i++) {//从自身位置开始播放
            // Modulo wraps the walk: with 5 entries and position 3 the order is 3, 4, 0, 1, 2. An
            // empty list skips the loop, so empty lists are opened.
            int actualIndex = (position + i) % owner.images.size();
            GameImage current = owner.images.get(actualIndex);
            if (!TextUtils.isEmpty(current.videoUrl)) {
                if (current.videoType == 1) {
                    videoUrls.add(current.videoUrl);
                    articleVideoInfos.add(current.articleVideoInfo);
                } else if (current.videoType == 2) {
                    videoUrls.add(current.videoUrl);
                    articleVideoInfos.add(null);
                }
            }
        }
        AppNavigator.openVideos(videoUrls, articleVideoInfos, null);
        StatManager.getInstance().recordWithSub("btn_playgamevideo", "zq_xq-jj", String.valueOf(owner.gameId));
    }
}
