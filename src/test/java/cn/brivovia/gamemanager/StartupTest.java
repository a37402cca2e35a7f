package cn.brivovia.gamemanager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.system.service.MainForeService;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.status.PrivacyPermission;
import cn.brivovia.library.status.init.InitManager;
import com.brivovia.library.permissionmanaager.bridge.BridgeActivity;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as the launcher runs it: privacy consent, start-up and home; a declined consent;
 * the repeated pull-up URL. The app keeps its start-up state in static fields (one process, one
 * start), so each test names its own instrumented package: Robolectric then gives it a class
 * loader of its own, as a new process would be.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    @Config(instrumentedPackages = "startuptest.accept")
    public void acceptedConsentRunsTheStartUpAndASecondStartAsksNoMore() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(PrivacyPermission.hasPrivacyPermission());

        click(consent, R.id.btn_ok);
        Dialog storage = ShadowDialog.getLatestDialog();
        assertNotSame(consent, storage);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(storage, R.id.btn_ok);

        // the start-up steps run on timers and on worker threads
        for (int i = 0; i < 150 && !InitManager.getInstance().isStarted(); i++) {
            idle(20);
        }
        assertTrue(PrivacyPermission.hasPrivacyPermission());
        assertTrue(InitManager.getInstance().isStarted());

        // after the splash: home with its bottom tabs
        Fragment home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            idle(50);
            home = findHome(main);
        }
        assertNotNull(home);
        assertNotNull(home.getView().findViewById(R.id.home_bottom_tab));

        // the keep-alive service that the start binds is one the system finds in the manifest
        Intent keepAlive = null;
        for (Intent bound; (bound = shadowOf(app).getNextStartedService()) != null; ) { // one at a time: workers start services too
            if (bound.getComponent() != null && MainForeService.class.getName().equals(bound.getComponent().getClassName())) {
                keepAlive = bound;
            }
        }
        assertNotNull(keepAlive);
        assertNotNull(app.getPackageManager().resolveService(keepAlive, 0));

        // the next start finds the consent given and shows no dialog
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(storage == ShadowDialog.getLatestDialog() || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(instrumentedPackages = "startuptest.decline")
    public void declinedConsentLeavesTheCoreStartUpUndone() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog consent = ShadowDialog.getLatestDialog();
        click(consent, R.id.btn_cancel);
        Dialog deny = ShadowDialog.getLatestDialog();
        assertNotSame(consent, deny);
        click(deny, R.id.btn_cancel);

        assertTrue(main.isFinishing());
        assertFalse(PrivacyPermission.hasPrivacyPermission());
        assertFalse(InitManager.getInstance().isStarted());
        assertNull(findHome(main));
    }

    @Test
    @Config(instrumentedPackages = "startuptest.storage")
    public void agreeingToTheStorageDialogAsksForTheStoragePermission() {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok);

        List<String> asked = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && BridgeActivity.class.getName().equals(next.getComponent().getClassName())) {
                asked.addAll(Arrays.asList(next.getStringArrayExtra("KEY_PERMISSIONS")));
            }
        }
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    @Config(instrumentedPackages = "startuptest.pullup")
    public void repeatedPullUpWithinTheCooldownClosesAtOnce() throws Exception {
        // the settings the server hands out: a repeated pull-up URL is dropped for a minute
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        config.setAccessible(true);
        HashMap<String, String> settings = new HashMap<>();
        settings.put("scheme_pullup_cooldown", "60000");
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);

        Intent pullUp = new Intent(Intent.ACTION_VIEW, Uri.parse("brivovia://page?pullUpRepeatFilter=true"));
        MainActivity first = start(pullUp);
        assertFalse(first.isFinishing());

        MainActivity second = start(new Intent(pullUp));
        assertTrue(second.isFinishing());
    }

    private static MainActivity start(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    /** The home page, in MainActivity or in an activity the start-up opened. */
    private static Fragment findHome(FragmentActivity main) {
        Fragment home = findHome((Activity) main);
        for (Intent next; home == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                home = findHome(Robolectric.buildActivity(cls, next).setup().get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return home;
    }

    private static Fragment findHome(Activity activity) {
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.getClass().getName().equals(PageType.HOME.targetClassName) && f.getView() != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Runs what the main looper holds. With a wait, first gives worker threads that long, then
     * moves the looper's clock on by ten times as much, for the app's timers.
     */
    private static void idle(long millis) {
        if (millis > 0) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis * 10));
    }
}
