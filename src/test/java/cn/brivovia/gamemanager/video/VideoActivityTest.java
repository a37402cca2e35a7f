/*
 * Runs the app's real start, MainActivity with its launch intent, under its own instrumented
 * package and waits until the video core reports it is initialised. It then opens a video with its
 * play information through AppNavigator and checks that the player reaches PLAY. Network state,
 * media duration and disk stats are shadowed first, so the start and the player see a connected
 * Wi-Fi link, a playable 60-second source and free space. idle sleeps, advances the main looper by
 * 100 ms and calls AppLauncher.startServices. Each wait loop is capped, so a stuck start fails at
 * an assertion instead of hanging.
 */
package cn.brivovia.gamemanager.video;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;

import cn.brivovia.framework.ipc.BackProcessProxy;
import cn.brivovia.gamemanager.AppLauncher;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.library.util.AppNavigator;
import android.view.SurfaceHolder;
import cn.brivovia.u3wrap.core.UCCoreWrap;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video whose play information the opener already holds (AppNavigator.openVideos with the article's
 * video info, as the home page's new-game video does): the player screen plays its first fragment
 * directly, with no parse request, once the app's start has made the video core ready. The app keeps its
 * start-up state in static fields, so the test names its own instrumented package (a new process).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    @Config(instrumentedPackages = "videoactivitytest")
    public void videoWithItsPlayInfoPlaysTheFirstFragment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Code that reads the active network sees a connected Wi-Fi link.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String fragmentUrl = "http://video.example/v1/part0.mp4";
        // ShadowMediaPlayer prepares only the data sources registered with it. This registers the
        // fragment URL with a 60000 ms duration and no preparation delay, matching the single
        // 60-second fragment in the video info below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fragmentUrl), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // the app's start (consent given) initialises the web and video core the player waits for
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        // Both the internal and the external files dirs report 1 << 20 blocks in all, with 1 << 19
        // free and 1 << 19 available.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
        AppLauncher.bindable(BackProcessProxy.class);
        // With this set, starting an activity that the manifest does not declare throws, so a
        // wrong target fails immediately.
        shadowOf(app).checkActivities(true);
        // The launch intent comes from the package manager, so the start runs as it does from the
        // launcher.
        Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) { // first run only: the consent, then the storage permission
            consent.findViewById(R.id.btn_ok).performClick();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        // Allows up to 100 idle rounds for the video core to report itself initialised; the player
        // screen needs it ready.
        for (int i = 0; i < 100 && !UCCoreWrap.getInstance().coreState.initialized; i++) {
            idle();
        }
        // Drains every intent the start launched, so the next getNextStartedActivity returns the
        // one openVideos starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start's own screens
        }

        ArrayList<String> urls = new ArrayList<>();
        urls.add("http://video.example/v1.html");
        ArrayList<ArticleVideoInfo> infos = new ArrayList<>();
        // The info holds one video titled v1 with one high-resolution entry of 60 seconds, whose
        // only fragment is the URL registered with the media shadow.
        infos.add(new ArticleVideoInfo("{\"title\":\"v1\",\"videoList\":[{\"resolution\":\"high\",\"duration\":60,"
                + "\"fragment\":[{\"url\":\"" + fragmentUrl + "\",\"duration\":60}]}]}"));
        AppNavigator.openVideos(urls, infos, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, opened).setup();
        VideoActivity activity = screen.get();
        assertNotNull("no player: the video core is not ready", activity.videoView);
        // the device gives the player its surface
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.videoView.getVideoView()).getFakeSurfaceHolder();
        // A Robolectric SurfaceView never creates its surface on its own, so each callback on the
        // fake holder is called by hand to let the player attach.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Allows up to 20 idle rounds for the play state to reach PLAY.
        for (int i = 0; i < 20 && activity.playStateHolder.state != PlayState.PLAY; i++) {
            idle();
        }

        assertEquals(PlayState.PLAY, activity.playStateHolder.state);
        assertTrue(activity.videoView.isPlaying());
        assertEquals("v1", activity.playlist.getCurrentVideo().getTitle());
        // The screen is taken through pause, stop and destroy, so the activity's own teardown runs
        // before the test ends.
        screen.pause().stop().destroy();
    }

    /**
     * Besides draining the looper, each round calls AppLauncher.startServices, so the wait loops
     * keep that step running while they poll.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppLauncher.startServices();
    }
}
