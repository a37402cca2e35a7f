// Stand-in for the Apollo media player SDK's AutoVideoView: a FrameLayout holding an Apollo
// VideoView (platform player underneath) and a media controller bound to it.
package com.UCMobile.Apollo;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.util.Map;

public class AutoVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    private final VideoView videoView;
    private MediaController mediaController;

    public AutoVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static String getVersionString() {
        return MediaPlayer.getVersionString();
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public void setPlayerType(SmartMediaPlayer.PlayerType type) { videoView.setPlayerType(type); }
    public void setVideoScalingMode(int mode) { videoView.setVideoScalingMode(mode); }
    public void setOnPreparedListener(SmartMediaPlayer.OnPreparedListener l) { videoView.setOnPreparedListener(l); }
    public void setOnCompletionListener(SmartMediaPlayer.OnCompletionListener l) { videoView.setOnCompletionListener(l); }
    public void setOnErrorListener(SmartMediaPlayer.OnErrorListener l) { videoView.setOnErrorListener(l); }
    public void setOnInfoListener(SmartMediaPlayer.OnInfoListener l) { videoView.setOnInfoListener(l); }
    public void setVideoPath(String path) { videoView.setVideoPath(path); }
    public void setVideoURI(Uri uri) { videoView.setVideoURI(uri, null); }
    public void setVideoURI(Uri uri, Map<String, String> headers) { videoView.setVideoURI(uri, headers); }
    public void stopPlayback() { videoView.stopPlayback(); }

    @Override public void start() { videoView.start(); }
    @Override public void pause() { videoView.pause(); }
    @Override public int getDuration() { return videoView.getDuration(); }
    @Override public int getCurrentPosition() { return videoView.getCurrentPosition(); }
    @Override public void seekTo(int pos) { videoView.seekTo(pos); }
    @Override public boolean isPlaying() { return videoView.isPlaying(); }
    @Override public int getBufferPercentage() { return videoView.getBufferPercentage(); }
    @Override public boolean canPause() { return true; }
    @Override public boolean canSeekBackward() { return true; }
    @Override public boolean canSeekForward() { return true; }
    @Override public int getAudioSessionId() { return 0; }
}
