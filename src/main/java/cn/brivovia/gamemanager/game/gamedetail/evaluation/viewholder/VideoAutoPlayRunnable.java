/*
 * Delayed task that starts the holder's video with the auto-play flag set to true.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

final class VideoAutoPlayRunnable implements Runnable {

    /**
     * 视频视图持有者
     */
    final EvaluationVideoViewHolder holder;

    VideoAutoPlayRunnable(EvaluationVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.startPlay(true);
    }
}
