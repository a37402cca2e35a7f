/*
 * Forwards real-time stream stats from the play SDK to the try-play activity. Each audio/video
 * update is logged and its frame count passed to handleFrameChanged. Each network delay is logged
 * and passed to handleNetworkDelay.
 */
package cn.brivovia.gamemanager.activity;

import com.ishunwan.player.playinterface.IPlayCallback;

import cn.brivovia.library.stat.log.StatLogger;

final class TryPlayRealTimeListener implements IPlayCallback.IPlayRealTimeListener {
    final TryPlayActivity activity;

    TryPlayRealTimeListener(TryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateAVDetail(int frameCount, int frameSize, int audioCount, int audioSize) {
        String info = "frameCount=" + frameCount + ", frameSize=" + frameSize + ", audioCount=" + audioCount + ", audioSize=" + audioSize;
        StatLogger.log("TryPlay# onUpdateAVDetail " + info);
        // Only frameCount reaches the activity; the sizes and the audio count are only logged.
        activity.handleFrameChanged(frameCount);
    }

    @Override
    public final void onUpdateNetworkDelay(int delay) {
        StatLogger.log("TryPlay# onUpdateNetworkDelay " + delay);
        activity.handleNetworkDelay(delay);
    }
}
