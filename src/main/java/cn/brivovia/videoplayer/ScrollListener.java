/*
 * Each time the RecyclerView's scroll state becomes 0, which RecyclerView defines as idle,
 * schedules DelayedAutoPlay through TaskExecutor with a 200L delay. autoPlay checks the scroll
 * state again when it runs.
 */
package cn.brivovia.videoplayer;

import android.support.v7.widget.RecyclerView;

import cn.brivovia.library.task.TaskExecutor;

final class ScrollListener extends RecyclerView.OnScrollListener {

    final VideoAutoPlayer helper;

    ScrollListener(VideoAutoPlayer videoAutoPlayer) {
        helper = videoAutoPlayer;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (i == 0) {
            TaskExecutor.executeDelayed(200L, new DelayedAutoPlay(this));
        }
    }
}
