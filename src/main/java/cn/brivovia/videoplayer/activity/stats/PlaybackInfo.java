package cn.brivovia.videoplayer.activity.stats;

import java.util.HashMap;
import java.util.Map;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * One full-screen playback for the stats: the video, its type and mode, and the time it was in
 * the foreground (update is called on each resume and pause); report sends it.
 */
public class PlaybackInfo {

    public String url;
    public final int videoType;
    public int videoMode;
    /** When the playback first came to the foreground (ms), 0 before. */
    public long startTime;
    /** In the foreground now. */
    public boolean playing;
    private long lastUpdateTime;
    private long foregroundTime;

    public PlaybackInfo(int videoType) {
        this.videoType = videoType;
    }

    /**
     * Switches between foreground and background, adding the foreground time that just ended.
     */
    public void update() {
        long now = System.currentTimeMillis();
        if (playing) {
            foregroundTime += now - lastUpdateTime;
        } else if (startTime == 0) {
            startTime = now;
        }
        playing = !playing;
        lastUpdateTime = now;
    }

    public long getForegroundTime() {
        return playing ? foregroundTime + System.currentTimeMillis() - lastUpdateTime : foregroundTime;
    }

    public void report() {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("video_type", String.valueOf(videoType));
        params.put("video_mode", String.valueOf(videoMode));
        params.put("fg_tm", String.valueOf(getForegroundTime()));
        StatManager.getInstance().recordWithMap("player_full_end", "", "", "", params);
    }
}
