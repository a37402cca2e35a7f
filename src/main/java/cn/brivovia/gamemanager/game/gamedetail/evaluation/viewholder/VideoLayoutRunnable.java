/*
 * Sizes the video layout to a 16:9 box from its current width, then loads the cover image when the
 * data has one.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationVideoData;

final class VideoLayoutRunnable implements Runnable {

    /**
     * 视频视图持有者
     */
    final EvaluationVideoViewHolder holder;

    VideoLayoutRunnable(EvaluationVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        int videoWidth = holder.mainLayout.getWidth();
        ViewGroup.LayoutParams params = holder.mainLayout.getLayoutParams();
        // Integer math: a width of 360 gives 360 * 9 / 16 = 202. A zero width gives 0, which is
        // not applied, so the existing height stays.
        params.height = videoWidth * 9 / 16;
        if (params.height > 0) {
            holder.mainLayout.setLayoutParams(params);
        }
        GameEvaluationVideoData videoData = (GameEvaluationVideoData) holder.getData();
        // With no cover url the image view is left as it is.
        if (videoData != null && !TextUtils.isEmpty(videoData.imgUrl)) {
            holder.coverImage.setImageURL(videoData.imgUrl);
        }
    }
}
