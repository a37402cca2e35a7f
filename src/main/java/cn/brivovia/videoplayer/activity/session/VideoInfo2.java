/*
 * Holds the video the full-screen player opens, built once from intent extras by fromIntent and
 * read only through getters.
 */
package cn.brivovia.videoplayer.activity.session;

import android.content.Intent;

/**
 * The video the full-screen player opens, read from the intent extras videoUrl, videoTitle,
 * videoSubTitle, startPosition (ms, -1 or 0: from the start) and duration (ms).
 */
public class VideoInfo2 {

    private final String videoPath;
    private final String title;
    private final String subTitle;
    /**
     * In ms; -1 when the intent carried no start position.
     */
    private final int startPosition;
    /**
     * In ms; 0 when the intent carried no duration.
     */
    private final int duration;

    public VideoInfo2(String videoPath, String title, String subTitle, int startPosition, int duration) {
        this.videoPath = videoPath;
        this.title = title;
        this.subTitle = subTitle;
        this.startPosition = startPosition;
        this.duration = duration;
    }

    public static VideoInfo2 fromIntent(Intent intent) {
        // Absent string extras come back null, so the path and both titles may be null; absent
        // ints fall back to -1 for the start and 0 for the duration.
        return new VideoInfo2(intent.getStringExtra("videoUrl"), intent.getStringExtra("videoTitle"),
                intent.getStringExtra("videoSubTitle"), intent.getIntExtra("startPosition", -1),
                intent.getIntExtra("duration", 0));
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getDuration() {
        return duration;
    }
}
