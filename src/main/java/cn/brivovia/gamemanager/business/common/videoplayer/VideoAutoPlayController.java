/*
 * Picks a video row to act on in a RecyclerView once scrolling stops, and only on Wi-Fi. The
 * constructor adds a scroll listener that runs autoPlayVisibleVideo after a delay of 200 whenever
 * the list becomes idle. That method scans the completely visible rows whose holders implement
 * PlaybackControl and takes the first one that reports isPlaying. It calls enterFullScreen on that
 * row and remembers its adapter position, stopping the previously remembered row when the position
 * has changed.
 */
package cn.brivovia.gamemanager.business.common.videoplayer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.videoplayer.view.PlaybackControl;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.task.TaskRunner;

public class VideoAutoPlayController {

    private final RecyclerView recyclerView;
    /**
     * Adapter position last chosen by autoPlayVisibleVideo, or -1 when there is none.
     */
    private volatile int lastPlayingPosition = -1;

    public VideoAutoPlayController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The delayed task checks again that scrolling is idle, so a scroll that
                    // starts during the delay makes it do nothing.
                    TaskRunner.postDelayed(200L, new Runnable() {
                        @Override
                        public void run() {
                            autoPlayVisibleVideo();
                        }
                    });
                }
            }
        });
    }

    /**
     * 停止所有正在播放的视频
     */
    public void pauseAllVideos() {
        // Covers only holders currently attached as children, and does not reset
        // lastPlayingPosition.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                if (holder instanceof PlaybackControl) {
                    ((PlaybackControl) holder).stopPlayback();
                }
            }
        }
    }

    /**
     * 根据视频的位置自动播放可见的视频
     */
    public void autoPlayVisibleVideo() {
        // wifi 环境下播放
        if (!NetworkStateManager.getNetworkState().isWifi()) {
            return;
        }
        // 当停止滚动时再进行播放
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            // The layout manager must be a LinearLayoutManager or a subclass; any other type fails
            // this cast.
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();

            int start = llm.findFirstCompletelyVisibleItemPosition() - 0;
            int end = llm.findLastCompletelyVisibleItemPosition() + 0;
            PlaybackControl bestMatchingVideo = null;
            int bestPosition = 0;

            for (int i = start; i <= end; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof PlaybackControl) {
                    PlaybackControl videoBase = (PlaybackControl) holder;
                    // 有正在全屏播放的，不要自动播放可见的
                    if (videoBase.isFullScreen()) {
                        // A full-screen row met before the first playing row ends the pass and
                        // leaves lastPlayingPosition as it was.
                        return;
                    }
                    // 找到第一个满足条件的视频后停止遍历
                    if (videoBase.isPlaying()) {
                        bestMatchingVideo = videoBase;
                        bestPosition = i;
                        break;
                    }
                }
            }
            // bestPosition starts at 0, so when no playing row is found and the last position was
            // 3, the check gives 0≠3, row 3 is stopped and the last position becomes -1. When the
            // last position was 0, it matches 0 and is left alone.
            if (lastPlayingPosition >= 0 && lastPlayingPosition != bestPosition) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(lastPlayingPosition);
                if (holder != null && holder instanceof PlaybackControl) {
                    ((PlaybackControl) holder).stopPlayback();
                }
                lastPlayingPosition = -1;
            }

            if (bestMatchingVideo != null) {
                bestMatchingVideo.enterFullScreen();
                lastPlayingPosition = bestPosition;
            }
        }
    }

}
