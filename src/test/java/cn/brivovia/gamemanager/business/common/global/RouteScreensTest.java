package cn.brivovia.gamemanager.business.common.global;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import elritia.wk.R;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every screen that a route of PageType names opens as the app opens it: after the app's start,
 * through its share URL (PageType.X.toUri) and the URL jump; each is closed again before the next.
 * A screen that throws leaves its host broken, so the app is started again after one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "routescreenstest")
public class RouteScreensTest {
    /** Start-up steps and pages whose caller hands over in-memory data (ads, video, images, guilds): no URL opens them. */
    private static final List<String> OPENED_WITH_DATA = Arrays.asList(
            "splash", "guide_video", "guide_viewpager", "start_permission", "start_privacy", "start_interest",
            "simple_gallery", "game_guild");
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @Test
    public void everyRoutedScreenOpensWithoutThrowing() throws Exception {
        // frames follow the looper's clock, so a screen's endless animation runs only as long as the test waits
        ShadowChoreographer.setPaused(true);
        startApp();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(5000);
        closeStarted(startStarted());

        List<String> failures = new ArrayList<>();
        for (Field field : PageType.class.getFields()) {
            if (field.getType() != Navigation.Route.class) {
                continue;
            }
            Navigation.Route route = (Navigation.Route) field.get(null);
            if (OPENED_WITH_DATA.contains(route.pageType)) {
                continue;
            }
            try {
                Class.forName(route.targetClassName);
            } catch (ClassNotFoundException e) {
                System.out.println("route " + route.pageType + ": " + route.targetClassName + " is not in the build");
                continue;
            }
            String url = route.toUri(new BundleBuilder().putString("gameId", "1001")
                    .putString("url", "about:blank").create()).toString();
            String failure = null;
            List<ActivityController<? extends Activity>> started = new ArrayList<>();
            int depth = main.get().getSupportFragmentManager().getBackStackEntryCount();
            try {
                UrlJumper.jump(url);
                // the page's module loads on its own thread first: until its activity is started or the page shown
                for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null && !shows(main.get(), route.targetClassName); i++) {
                    idle(100);
                }
                started = startStarted();
                Activity top = started.isEmpty() ? main.get() : started.get(started.size() - 1).get();
                if (!shows((FragmentActivity) top, route.targetClassName)) {
                    // a page may close itself, e.g. when its first load fails
                    System.out.println("route " + route.pageType + ": " + route.targetClassName + " not shown");
                }
            } catch (Throwable t) {
                StringWriter trace = new StringWriter();
                t.printStackTrace(new PrintWriter(trace));
                failure = trace.toString();
            }
            closeStarted(started);
            if (failure != null) {
                System.out.println("route " + route.pageType + " fails: " + failure);
                failures.add(url + ": " + failure);
                closeStarted(Collections.<ActivityController<? extends Activity>>singletonList(main));
                startApp();
                idle(2000);
                closeStarted(startStarted());
            } else {
                while (main.get().getSupportFragmentManager().getBackStackEntryCount() > depth) {
                    main.get().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        }
        assertTrue(failures.size() + " screens fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    private void startApp() {
        shadowOf(app).checkActivities(true);
        main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        idle(100);
    }

    /** Starts the activities that the app asked for meanwhile, as the system would. */
    private List<ActivityController<? extends Activity>> startStarted() throws ClassNotFoundException {
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            started.add(Robolectric.buildActivity(cls, next).setup());
            idle(100);
        }
        return started;
    }

    private static void closeStarted(List<ActivityController<? extends Activity>> started) {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (Throwable ignored) {
                // a screen that threw while opening may throw again while closing
            }
        }
    }

    private static boolean shows(FragmentActivity activity, String className) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getName().equals(className) && fragment.getView() != null) {
                return true;
            }
        }
        return false;
    }

    /** Gives worker threads the time and moves the main looper's clock on as much, in steps. */
    private static void idle(long millis) {
        for (long i = 0; i < millis; i += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
