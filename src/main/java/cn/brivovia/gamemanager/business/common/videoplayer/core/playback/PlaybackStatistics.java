/*
 * Holds the video type, source type and URL for one playback session and brackets that session
 * with start and a single closing call. start sets the started flag and records startTime. report
 * or stop then take effect only while the flag is set, and they clear it, so each start is closed
 * at most once. recordSeek and the setters can be called at any time.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core.playback;

public class PlaybackStatistics {
    private int videoType = 0;
    private int sourceType = 0;
    private boolean started = false;
    private String url;
    private long startTime;
    /**
     * playtype becomes videoType, and setVideoType can change it later.
     */
    public PlaybackStatistics(int playtype) {
        this.videoType = playtype;
    }

    public void start() {
        started = true;
        startTime = System.currentTimeMillis();
        switch (videoType) {
            case 1:
                break;
            case 2:
                break;
            default:
        }

    }
    public void report(long pos, long real_pos, String reason,
                       long play_tm, long buffer_tm, long buffer_num,
                       long seek_tm, long seek_num) {
        if (!started) return;
        started = false;
        switch (videoType) {
            case 1:
                break;
            case 2:
                break;
            default:
        }
    }

    public void stop(String reason) {
        if (!started) return;
        started = false;
        switch (videoType) {
            case 1:
                break;
            case 2:
                break;
            default:
        }
    }

    public void recordSeek(long position) {
        switch (videoType) {
            case 1:
                break;
            case 2:
                break;
            default:
        }
    }

    public void setSourceType(int type) {
        sourceType = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
