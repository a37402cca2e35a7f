/*
 * Runs MainActivity's first start against a StubApiServer that answers the activation-parameters
 * request from a JSON file each test writes. Each test writes that file, starts the server and
 * sets three system properties to its base URL. It then builds the launch activity and clicks OK
 * on two dialogs, granting storage permissions between them. After that it polls the fragment
 * manager while advancing the main looper. @After stops the server and clears the properties.
 */
package cn.brivovia.gamemanager.modules.startup;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.modules.startup.fragment.VideoGuideFragment;
import cn.brivovia.gamemanager.modules.startup.fragment.ViewPagerGuideFragment;
import elritia.wk.R;
import server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first start, with the server's start-up settings asking for the new users' guide (type 2):
 * after the consent the start shows the guide pages, one a picture the settings name; a video guide
 * (type 1) whose video does not load closes on its load timeout. The app keeps
 * its start-up state in static fields, so each test names its own instrumented package (a new
 * process, as in StartupTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartGuideTest {
    /**
     * Each test sets all three to the stub server's base URL, and stop() clears them so no later
     * test in the JVM reaches a stopped server.
     */
    private static final String[] SERVER_SETTINGS = {"brivovia.server.base", "mtop.base.url", "anet.base.url"};
    @Rule
    public TemporaryFolder answers = new TemporaryFolder();
    private StubApiServer server;

    @After
    public void stop() {
        server.stop();
        for (String key : SERVER_SETTINGS) {
            System.clearProperty(key);
        }
    }

    @Test
    @Config(instrumentedPackages = "firststartguidetest")
    public void firstStartShowsTheGuidePagesTheStartUpSettingsAskFor() throws Exception {
        // urlList names two pictures, which the assert at the end matches as two pages;
        // showAuthPage is false.
        String settings = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"authPageInfo\":{\"showAuthPage\":false},"
                + "\"newGuideVideo\":{\"type\":2,\"showNewPeopleVideo\":true,\"urlList\":[\"http://127.0.0.1/g1.png\",\"http://127.0.0.1/g2.png\"]}}}";
        // The file is named after the endpoint and placed in the folder handed to StubApiServer
        // below, which answers that request with it.
        Files.write(new File(answers.getRoot(), "mtop.brivovia.cscore.basic.getParams4AppActivate.json").toPath(),
                settings.getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed, and the address is read back from baseUrl() rather than fixed.
        server = new StubApiServer(answers.getRoot(), 0).start();
        for (String key : SERVER_SETTINGS) {
            System.setProperty(key, server.baseUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities(true), Robolectric makes starting an activity that does not resolve
        // throw, so a wrong target during start-up shows as an error.
        shadowOf(app).checkActivities(true);
        // Uses the launch intent the package manager gives for this app; setup() takes the
        // activity through create, start and resume.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // getLatestDialog returns the newest dialog, so the call after this click reaches the
        // dialog shown next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        ViewPagerGuideFragment guide = null;
        // Each round sleeps 20 ms of real time for work off the main thread, then moves the main
        // looper's clock 200 ms. 150 rounds allow 3 s of real time and 30 s of looper time before
        // the assert fails.
        for (int i = 0; i < 150 && guide == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists, because the pager is looked up in
                // that view.
                if (f instanceof ViewPagerGuideFragment && f.getView() != null) {
                    guide = (ViewPagerGuideFragment) f;
                }
            }
        }
        assertNotNull("the start showed no guide", guide);
        ViewPager pages = (ViewPager) guide.getView().findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    @Config(instrumentedPackages = "firststartvideoguidetest")
    public void aVideoGuidePausedWhileLoadingStillClosesOnItsTimeout() throws Exception {
        String settings = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"authPageInfo\":{\"showAuthPage\":false},"
                + "\"newGuideVideo\":{\"type\":1,\"showNewPeopleVideo\":true,\"video\":{\"highVideoUrl\":\"http://127.0.0.1/g.mp4\","
                + "\"normalVideoUrl\":\"http://127.0.0.1/g.mp4\"}}}}";
        Files.write(new File(answers.getRoot(), "mtop.brivovia.cscore.basic.getParams4AppActivate.json").toPath(),
                settings.getBytes(StandardCharsets.UTF_8));
        server = new StubApiServer(answers.getRoot(), 0).start();
        for (String key : SERVER_SETTINGS) {
            System.setProperty(key, server.baseUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        // The controller is kept, unlike in the first test, so the activity can be paused and
        // resumed below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        FragmentActivity main = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        boolean shown = false;
        for (int i = 0; i < 150 && !shown; i++) {
            Thread.sleep(20);
            // Same polling as the first test, but moving the looper 100 ms per round, 15 s at
            // most.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = guide(main, VideoGuideFragment.class) != null;
        }
        assertNotNull("the start showed no video guide", guide(main, VideoGuideFragment.class));
        // the user leaves and comes back while the video is still loading, which never ends here
        controller.pause().resume();
        // Allows up to 30 rounds of 500 ms, 15 s of looper time, for the load timeout to fire
        // after the resume; the loop ends as soon as the guide is gone.
        for (int i = 0; i < 30 && guide(main, VideoGuideFragment.class) != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNull("the guide stayed after its load timeout", guide(main, VideoGuideFragment.class));
    }

    /**
     * Returns the first fragment of the class or a subclass whose view exists, or null while none
     * has one.
     */
    private static Fragment guide(FragmentActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
