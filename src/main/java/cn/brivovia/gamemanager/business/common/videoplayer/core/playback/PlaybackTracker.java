/*
 * Collects per-video playback metrics from the player's callbacks and feeds them to a
 * PlaybackStatistics report. onCreate reads type, URL and title from the hosting activity's intent
 * and creates the statistics object. onPrepared resets the play-time counter, each seek or stop
 * adds the distance the playhead moved since lastTick, and each pair of buffering start and end
 * calls sorts stall time into automatic or seek-caused buckets. Context must be an Activity, since
 * it is cast to one to read the intent and to finish the screen.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.videoplayer.core.controller.PlaybackController;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;

public class PlaybackTracker implements PlaybackListener {
    private static final String TAG = "b";
    private Context context;
    private PlaybackController positionProvider;

    // 上次恢复的播放位置在非0时生效
    private int lastPosition;
    private int videoType = 0;
    private String url;
    private String title;
    private String source;
    private PlaybackStatistics statistics;

    // 最近记录的播放位置
    private long lastTick;
    // 累计播放时长
    private long playTime;
    // 自动buffering时间
    private long autoBufferTime;
    // 自动bufferring次数
    private long autoBufferCount;
    // 用户seek导致的buffering时间
    private long manualBufferTime;
    // 手动buffering次数
    private long manualBufferCount;
    // 当seek请求发出后即记录到该变量，buffering结束后重置为-1
    private long pendingSeek = -1;
    // buffering的方式(0:自动，1:手动)
    private int bufferMode = 0;
    // buffering开始时刻
    private long bufferStartTime;

    public PlaybackTracker(Context context, PlaybackController positionProvider) {
        this.context = context;
        this.positionProvider = positionProvider;
    }

    /**
     * savedInstanceState is not read here; the resume point arrives only through setLastPosition.
     */
    public void onCreate(Bundle savedInstanceState) {
        NgLog.info(TAG + " onCreate");
        Intent i = ((Activity)context).getIntent();

        videoType = i.getIntExtra("videoType", 0);
        url = i.getStringExtra("videoUrl");
        title = i.getStringExtra("videoTitle");
        statistics = new PlaybackStatistics(videoType);
        statistics.setUrl(url);
    }

    public void onNewIntent(Intent intent) {
    }

    @Override
    public void setSourceType(int sourceType) {
        if (statistics != null) {
            statistics.setSourceType(sourceType);
        }
    }

    public PlaybackListener getListener() {
        return this;
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onStop(String reason) {
        // Nothing is reported before onCreate, or after onError has dropped the statistics object.
        if (statistics == null || positionProvider == null) {
            return;
        }
        long realPos = positionProvider.getCurrentPosition();
        // Example: prepared at 0, a seek to 30000 issued while at 10000 gives playTime 10000 and
        // lastTick 30000; stopping at 45000 then adds 15000, for 25000 in total.
        playTime += Math.abs(realPos - lastTick);
        statistics.report(realPos, realPos, reason, playTime, autoBufferTime, autoBufferCount, manualBufferTime, manualBufferCount);
    }

    /**
     * Each start opens a session that the next report or stop closes.
     */
    @Override
    public void onPlay() {
        if (statistics != null) {
            statistics.start();;
        }
    }

    @Override
    public void onRestartPlay() {
        if (statistics != null) {
            statistics.start();
        }
    }

    /**
     * recordSeek(0) is sent on every prepare, and playTime resets so that only movement after this
     * point is counted.
     */
    @Override
    public void onPrepared() {
        if (statistics != null) {
            statistics.recordSeek(0);
        }
        if (lastPosition != 0) {   //若用户设置初始seek，则记录seek信息
            lastTick = lastPosition;
        }
        else if (positionProvider != null) {
            lastTick = positionProvider.getCurrentPosition();
        }

        playTime = 0;
    }

    @Override
    public boolean onError(int what, int extra) {
        if (statistics == null) {
            return false;
        }
        String reason = "what=" + what + ",extra=" + extra;
        statistics.stop(reason);
        // Dropping statistics turns later onStop, onComplete, onPlay and setSourceType calls into
        // no-ops; returning true marks the error as handled.
        statistics = null;

        ToastUtil.showLongToast(context, "视频无法播放");
        if (context != null) {
            ((Activity)context).finish();
        }
        return true;
    }

    /**
     * realPos comes from the caller and reallen from the provider, and both go into the report.
     * The activity finishes whether or not statistics exist.
     */
    @Override
    public void onComplete(long realPos) {
        if (statistics != null) {
            long reallen = positionProvider.getCurrentPosition();
            playTime += Math.abs(reallen - lastTick);
            statistics.report(realPos, reallen, "complete", playTime, autoBufferTime, autoBufferCount, manualBufferTime, manualBufferCount);
        }
        if (context != null) {
            ((Activity)context).finish();
        }
    }

    @Override
    public void onSeek(int position, boolean fromUser, boolean silent) {
        pendingSeek = position;

        if (positionProvider != null && !silent) {
            long reallen = positionProvider.getCurrentPosition();
            playTime += Math.abs(reallen - lastTick);
        }
        lastTick = pendingSeek;
    }

    @Override
    public void onBufferingStart() {
        bufferStartTime = System.currentTimeMillis();
        // If there is no position provider, no counter changes and bufferMode keeps its previous
        // value.
        if (positionProvider != null) {
            // When a seek is pending, the test reduces to position > pendingSeek + 5000. Example:
            // after a seek to 60000, a stall at 66000 counts as automatic, while one at 61000 or
            // 50000 counts as manual.
            long mediaplayer_position = positionProvider.getCurrentPosition();
            // 无待定seek，或播放位置已超出seek点5秒以上时，视为自动buffering
            if (pendingSeek == -1
                    || (pendingSeek - 5000 < mediaplayer_position
                    && mediaplayer_position > pendingSeek + 5000)) {
                bufferMode = 0;
                ++autoBufferCount;
                NgLog.info(TAG + " onMediaInfoBufferingStart num_auto = " + autoBufferCount);
            } else {
                bufferMode = 1;
                ++manualBufferCount;
                NgLog.info(TAG + " onMediaInfoBufferingStart num_manu = " + manualBufferCount);
            }
        }
    }

    @Override
    public void onBufferingEnd() {
        // Elapsed wall-clock time goes to the bucket chosen at the matching onBufferingStart.
        // Clearing pendingSeek makes later stalls count as automatic until the next seek.
        long bufferTime = System.currentTimeMillis() - bufferStartTime;
        if (bufferMode == 0) {
            autoBufferTime += bufferTime;
            NgLog.info(TAG + " onMediaInfoBufferingEnd tm_auto = " + autoBufferTime);
        } else {
            manualBufferTime += bufferTime;
            NgLog.info(TAG + " onMediaInfoBufferingEnd tm_manu = " + manualBufferTime);
        }
        pendingSeek = -1;
    }

    public void saveState(Bundle outState) {
        // Only the resume point is saved, not the counters.
        outState.putInt("msec", lastPosition);
    }
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Duration is not tracked, so this is always -1.
     */
    public int getDuration() {
        return -1;
    }


    public String getSource() {
        return source;
    }

    public int getVideoType() {
        return videoType;
    }

    @Override
    public void setLastPosition(int position) {
        this.lastPosition = position;
    }

}
