/*
 * Receives a VideoPlayer's events and supplies two inputs to it. A getState value of 0, 1 or 6
 * makes VideoPlayer treat playback as impossible, and shouldUseHardwareDecoder is read when a
 * factory player is created.
 */
package cn.brivovia.videoplayer.view;

import cn.brivovia.videoplayer.player.MediaPlayer2;

public interface PlayerEventListener {
    int getState();

    boolean shouldUseHardwareDecoder();

    void onPrepared(MediaPlayer2 mediaPlayer2);

    void onSeek(int position, boolean isPlaying, boolean isSeek);

    void onProgress();

    boolean onError(MediaPlayer2 mediaPlayer2, int what, int extra);

    void onCompletion(MediaPlayer2 mediaPlayer2);

    void onStart(MediaPlayer2 mediaPlayer2);

    void onBufferUpdate(int percent);

    void onPlayStart();

    void onPlayPause();
}
