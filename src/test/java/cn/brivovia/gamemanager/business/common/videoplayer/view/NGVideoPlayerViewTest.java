/*
 * Checks that NGVideoPlayerView loads a second video path when it already has a player.
 * ShadowMediaPlayer is given media info for two URLs, a listener records every player passed to
 * onMediaLoaded, and the texture surface is reported available by hand. After each path the main
 * looper is idled so that the player's prepare and callbacks complete. The second loaded player
 * must report the second file's 2000 ms duration.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.view;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new video source set on a view that already has a player is loaded. */
@RunWith(RobolectricTestRunner.class)
public class NGVideoPlayerViewTest {

    @Test
    public void aNewPathOnAnExistingPlayerIsLoaded() {
        // The shadow player needs an entry for each data source it is given; MediaInfo(1000, 0)
        // means a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://v.example.com/a.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://v.example.com/b.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // final so that the anonymous listener can add to it; it collects the players in load
        // order.
        final List<VideoPlayer> loaded = new ArrayList<>();
        NGVideoPlayerView view = new NGVideoPlayerView(RuntimeEnvironment.getApplication());
        view.initVideoView(true, PlayerSurface.MODE_TEXTURE);
        view.setPlayerListener(new Listener() {
            @Override
            public void onMediaLoaded(VideoPlayer player) {
                loaded.add(player);
            }
        });
        ((TextureView) view.getVideoView()).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);

        // With the 100x100 surface reported available just above, each path goes to the player,
        // and idling the main looper runs the posted prepare before the next path is set.
        view.setVideoPath("https://v.example.com/a.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        view.setVideoPath("https://v.example.com/b.mp4");
        shadowOf(Looper.getMainLooper()).idle();

        // There is one load per path; index 1 is the player for b.mp4, whose 2000 ms duration
        // shows that the new source was loaded rather than a.mp4 kept.
        assertEquals(2, loaded.size());
        assertEquals(2000, loaded.get(1).getDuration());
    }

    /**
     * Empty VideoViewCallback, so the test overrides only onMediaLoaded; the view always gets 2
     * from getCurrState and false from each boolean query.
     */
    private static class Listener implements VideoViewCallback {
        public boolean isApolloPreferred() { return false; }
        public int getCurrState() { return 2; }
        public void onBufferingStart() { }
        public void onBufferingEnd() { }
        public void onVideoPrepared() { }
        public void onVideoStarted() { }
        public void onPositionChanged(int position) { }
        public void onVideoEnded() { }
        public void onMediaLoaded(VideoPlayer player) { }
        public boolean onMediaError(VideoPlayer player, int what, int extra) { return false; }
        public void onMediaPlay(VideoPlayer player) { }
        public void onPlayerResume() { }
        public void onPlayerStateChanged(int position, boolean playing, boolean force) { }
        public void onMediaChanged(VideoPlayer player) { }
        public boolean isMediaReady() { return false; }
        public void onPlayerTypeChanged(int percent) { }
    }
}
