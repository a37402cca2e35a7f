// Stand-in for the Apollo media player SDK's VideoView: a SurfaceView that opens a SmartMediaPlayer
// on the given address once its surface exists, and takes Apollo settings as a JSON object of
// string options.
package com.UCMobile.Apollo;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    private SmartMediaPlayer player;
    private SmartMediaPlayer.PlayerType playerType = SmartMediaPlayer.PlayerType.SYSTEM_PLAYER;
    private Uri uri;
    private Map<String, String> headers;
    private SurfaceHolder holder;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int seekWhenPrepared;
    private int bufferPercent;
    private int scalingMode;
    private String apolloSettings;
    private SmartMediaPlayer.OnPreparedListener onPrepared;
    private SmartMediaPlayer.OnCompletionListener onCompletion;
    private SmartMediaPlayer.OnErrorListener onError;
    private SmartMediaPlayer.OnInfoListener onInfo;

    public VideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setPlayerType(SmartMediaPlayer.PlayerType type) {
        playerType = type;
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
        if (player != null && prepared) {
            player.setVideoScalingMode(mode == 0 ? android.media.MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT : mode);
        }
    }

    public void setOnPreparedListener(SmartMediaPlayer.OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(SmartMediaPlayer.OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(SmartMediaPlayer.OnErrorListener l) { onError = l; }
    public void setOnInfoListener(SmartMediaPlayer.OnInfoListener l) { onInfo = l; }

    /** Options as a JSON object of string values, for example {"rw.global.ap_seek_buf":"1000"}. */
    public boolean setApolloSettings(String json) {
        apolloSettings = json;
        if (player != null) {
            return applySettings(player);
        }
        return true;
    }

    private boolean applySettings(SmartMediaPlayer p) {
        if (apolloSettings == null) {
            return true;
        }
        try {
            JSONObject object = new JSONObject(apolloSettings);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                p.setOption(key, object.optString(key));
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path), null);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (uri == null || holder == null) {
            return;
        }
        release();
        final SmartMediaPlayer p = new SmartMediaPlayer(getContext());
        player = p;
        p.setPlayerType(playerType);
        applySettings(p);
        p.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                setVideoScalingMode(scalingMode);
                if (onPrepared != null) {
                    onPrepared.onPrepared(p);
                }
                if (seekWhenPrepared != 0) {
                    p.seekTo(seekWhenPrepared);
                }
                if (startWhenPrepared) {
                    p.start();
                }
            }
        });
        p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletion != null) {
                    onCompletion.onCompletion(p);
                }
            }
        });
        p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onError != null && onError.onError(p, what, extra);
            }
        });
        p.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfo != null && onInfo.onInfo(p, what, extra);
            }
        });
        p.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        });
        try {
            p.setDataSource(getContext(), uri, headers);
            p.setDisplay(holder);
            p.prepareAsync();
        } catch (Exception e) {
            if (onError != null) {
                onError.onError(p, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public SmartMediaPlayer getPlayer() {
        return player;
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
        }
        startWhenPrepared = true;
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        startWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (player != null && prepared) {
            player.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    public int getBufferPercentage() {
        return player != null ? bufferPercent : 0;
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        release();
        startWhenPrepared = false;
    }

    private void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
        bufferPercent = 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        release();
    }
}
