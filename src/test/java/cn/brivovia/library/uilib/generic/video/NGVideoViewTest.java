package cn.brivovia.library.uilib.generic.video;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video view the home video card and the full-screen player rest on: a start asked for
 * before the player is ready plays once it is, from the position sought; a video the player
 * can't open ends in the error state, and the controls hear of it.
 */
@RunWith(RobolectricTestRunner.class)
public class NGVideoViewTest {
    private static final String URL = "http://video.example/card.mp4";
    private final List<String> events = new ArrayList<>();

    private final IMediaController controls = new IMediaController() {
        public void setMediaPlayer(MediaPlayerControl player) { }
        public void show() { }
        public void hide() { }
        public boolean isShowing() { return false; }
        public void setEnabled(boolean enabled) { }
        public void refreshProgress() { }
        public void onFullscreenChanged(boolean fullscreen) { }
        public void onLoadingStart() { events.add("loading"); }
        public void onLoadingEnd() { events.add("loaded"); }
        public void onCompletion() { events.add("completed"); }
        public void onError() { events.add("error"); }
    };

    private NGVideoView viewOnSurface(Context context) {
        NGVideoView view = new NGVideoView(context);
        view.setMediaController(controls);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return view;
    }

    @Test
    public void startBeforePreparedPlaysFromTheSoughtPosition() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        NGVideoView view = viewOnSurface(context);
        view.setVideoPath(URL);
        view.seekTo(5000);
        view.start();
        assertFalse(view.isPrepared());

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.isPlaying());
        assertEquals(5000, view.getCurrentPosition());
        assertEquals(60000, view.getDuration());
        assertEquals("[loading, loaded]", events.toString());
    }

    @Test
    public void videoThatCannotOpenEndsInErrorState() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.parse(URL)), new IOException("unreachable"));
        NGVideoView view = viewOnSurface(context);
        view.setVideoPath(URL);
        view.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, view.currentState);
        assertFalse(view.isPlaying());
        assertEquals("[error]", events.toString());
    }
}
