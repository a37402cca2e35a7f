package com.norrirel.videoplayer.download;

import org.json.JSONObject;

/**
 * The player plugin's update information: the newest version and where to download it.
 */
public class VideoPlayerConfig {
    public String videoPlayerVersion;
    public String updateUrl;

    /** Reads {"version": ..., "url": ...}; null when either is missing. */
    public static VideoPlayerConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String version = json.optString("version", null);
        String url = json.optString("url", null);
        if (version == null || url == null) {
            return null;
        }
        VideoPlayerConfig config = new VideoPlayerConfig();
        config.videoPlayerVersion = version;
        config.updateUrl = url;
        return config;
    }
}
