/*
 * Collects playback statistics behind the PlaybackListener interface: how far the video has
 * played, and how often and how long it buffered, split into stalls soon after a seek and all
 * others. Played time is built from position differences read from the PositionSource, and the
 * PlaybackInfo set by the activity is told to report on stop or completion. Errors and completion
 * also finish the activity.
 */
package cn.brivovia.videoplayer.activity.stats;

import android.app.Activity;
import android.content.Context;

import cn.brivovia.videoplayer.activity.session.PositionSource;
import cn.brivovia.videoplayer.util.ToastUtils;

import elritia.wk.R;

/**
 * 	记录的一些视频播放信息
 * 如播放麦状况、播放卡顿
 *
 */
public class PlaybackStats implements PlaybackListener {

    private static final String logTag = PlaybackStats.class.getSimpleName();
    public Context context;

    private PositionSource positionSource;

    public String url;

    public int videoType = 0;

    public String title;

    private long lastSeekPosition = -1;
    public String extraTag;

    public PlaybackStats(Context context, PositionSource positionSource) {

        this.context = context;
        this.positionSource = positionSource;
    }

    private long lastPosition;
    private long playTime;

    @Override
    public final void onPlayStop(String command) {
        if (info != null && positionSource != null) {
            long position = positionSource.getPlayPosition();
            // Adds the distance since lastPosition; lastPosition 10000 and position 25000 add
            // 15000, and a backward jump counts by its size too.
            playTime += Math.abs(position - lastPosition);
            //生成播放状况报告
            info.report();
        }

    }

    @Override
    public final void onPlayStart() {
        if (info != null) {
            if (info.startTime != 0) {
                System.currentTimeMillis();
            }

        }
        // A position saved through setMsec before the activity stopped wins as the starting point;
        // otherwise the live position is used, and playTime restarts at 0.
        if(msec !=0) {
            lastPosition = msec;
        } else if (positionSource != null) {
            lastPosition = positionSource.getPlayPosition();
        }
        playTime = 0;
    }

    public PlaybackInfo info;

    @Override
    public final boolean onError(int what, int extra) {
        if (info != null) {

            StringBuilder debug = new StringBuilder();
            debug.append("what=").append(what).append(",extra=").append(extra);
            if (info.playing) {
                info.playing = false;
                if (info.startTime != 0) {
                    System.currentTimeMillis();
                }
            }

            // Dropping info keeps later stop and complete calls from reporting and makes any
            // further error return false, which the controller passes back.
            info = null;
            ToastUtils.show(context, R.string.player_video_cant_play);

            if (context != null) {
                ((Activity) context).finish();
            }
            return true;
        } else {

            return false;
        }

    }

    @Override
    public final void onPlayComplete(long msec) {
        if (info != null) {
            long position = positionSource.getPlayPosition();
            playTime += Math.abs(position - lastPosition);

            //生成播放状况报告
            info.report();
        }


        // The activity is finished whether or not info was still present.
        if (context != null) {
            ((Activity) context).finish();
        }
    }

    private long autoBufferTime;
    private long autoBufferCount;
    private long manualBufferTime;
    private long manualBufferCount;
    private long bufferStartTime;
    /**
     * 0 自动
     * 1 手动
     */
    private int bufferMode = 0;

    @Override
    public final void onSeek(int msec, boolean fromUser) {
        lastSeekPosition = msec;

        // Only seeks not made by the user add the span played before the jump; a seek at 12000
        // with lastPosition 5000 adds 7000, then lastPosition moves to the target.
        if (!fromUser && positionSource != null) {
            long position = positionSource.getPlayPosition();
            playTime += Math.abs(position - lastPosition);
        }
        lastPosition = msec;
    }

    /**
     * Position set through setMsec from the activity's onStop, saved with the instance state and
     * used as the start point by onPlayStart.
     */
    public int msec;

    public static int invalidPosition() {
        return -1;
    }

    @Override
    public final void setVideoMode(int mode) {
        if (info != null) {
            info.videoMode = mode;
        }
    }

    @Override
    public final void setMsec(int msec) {
        this.msec = msec;
    }

    @Override
    public final void onPause() {
        if (info != null) {
            info.update();
        }

    }

    @Override
    public final void onResume() {
        if (info != null) {
            info.update();
        }

    }

    @Override
    public final void onBufferingStart() {
        bufferStartTime = System.currentTimeMillis();
        if (positionSource != null) {
            long pos = positionSource.getPlayPosition();
            // In effect a stall counts as automatic when no seek is pending or the position is
            // more than 5000 past the seek point; after a seek to 20000, a stall at 22000 is
            // manual and one at 26000 automatic.
            if (lastSeekPosition == -1 || (lastSeekPosition - 5000 < pos && pos > lastSeekPosition + 5000)) {
                ++autoBufferCount;
                bufferMode = 0;
                new StringBuilder("onMediaInfoBufferingStart num_auto = ").append(autoBufferCount);
            } else {
                ++manualBufferCount;
                bufferMode = 1;
                new StringBuilder("onMediaInfoBufferingStart num_manu = ").append(manualBufferCount);
            }

        }
    }

    @Override
    public final void onBufferingEnd() {
        long tm = System.currentTimeMillis() - bufferStartTime;

        if (bufferMode == 0) {
            autoBufferTime += tm;
            new StringBuilder("onMediaInfoBufferingEnd tm_auto = ").append(autoBufferTime);
        } else {
            manualBufferTime += tm;

            new StringBuilder("onMediaInfoBufferingEnd tm_manu = ").append(manualBufferTime);
        }
        // Clearing the seek point makes later stalls count as automatic until the next onSeek.
        lastSeekPosition = -1;
    }

}
