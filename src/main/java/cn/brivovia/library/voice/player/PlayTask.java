/*
 * Mutable description of one voice clip to play: local path, optional source url, download and
 * flags.
 */
package cn.brivovia.library.voice.player;

import android.support.annotation.NonNull;

import cn.brivovia.library.voice.VoiceDownloader.DownloadTask;

public class PlayTask {
    public int type;
    @NonNull
    public String path;
    public String url;
    public DownloadTask downloadTask;
    public int maxDuration;
    public boolean ready;
    public boolean playAfterLoad;
}
