/*
 * Drives the settings page through the process-wide framework in two tests. One seeds three
 * 1536-byte files, two inside cache folders and one beside them, then taps clear-cache and waits
 * for the toast. The other taps the save-flow row and reads the stored preference. Each test asks
 * the framework to start CommonSettingsFragment, polls the application for the intent it launched,
 * and builds that host activity by class name with Robolectric. idle sleeps briefly and drains the
 * main looper, so work posted from other threads can land before each check.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page's clear-cache empties the app's cache folders and says how much it freed. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {

    /** The framework is process-wide: activities left by earlier tests would take the page. */
    @Before
    public void forgetOldActivities() {
        Environment2 env = GenericFramework.getInstance().getEnvironment();
        // Each stacked activity is removed, so startFragment finds no existing host and the launch
        // shows up as a started intent on the application.
        for (Activity activity : env.getActivityStacks()) {
            env.removeActivity(activity);
        }
    }

    @Test
    public void clearCacheFreesTheCacheFoldersAndSaysHowMuch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String root = app.getApplicationInfo().dataDir;
        // Two files sit under the folders the clear is expected to empty (files/cache and
        // files/splash), and one sits directly under files and must survive.
        File cached = new File(root, "files/cache/page.json");
        File splash = new File(root, "files/splash/1.png");
        File kept = new File(root, "files/keep.txt");
        for (File f : new File[]{cached, splash, kept}) {
            f.getParentFile().mkdirs();
            // Each file holds 1536 zero bytes, so the two cleared files add up to 3072 bytes, the
            // figure used in the expected toast.
            Files.write(f.toPath(), new byte[1536]);
        }

        GenericFramework.getInstance().getEnvironment().startFragment(CommonSettingsFragment.class.getName(), null);
        Intent intent = null;
        // The host is launched asynchronously, so the loop allows up to 100 rounds of about 20 ms
        // and stops at the first started intent.
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(intent);
        // The host class is read from the intent's component, so the test follows whichever
        // activity the framework chose; setup runs it through create, start and resume.
        Activity host = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        idle();
        host.findViewById(MainResources.id.btnClearCache).performClick();

        // The expected text uses FileUtils2.formatSize(3072) rather than a literal, so it matches
        // that helper's unit formatting whatever it is.
        String done = "清除缓存完成,释放了" + FileUtils2.formatSize(3072) + "空间";
        // Waits until the latest toast equals the expected text or 100 rounds pass; the assertion
        // below then reports the last toast seen.
        for (int i = 0; i < 100 && !done.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertFalse(splash.exists());
        // Only the cache and splash folders are cleared; the file beside them must still exist.
        assertTrue(kept.exists());
    }

    @Test
    public void tappingTheSaveFlowRowKeepsTheChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GenericFramework.getInstance().getEnvironment().startFragment(CommonSettingsFragment.class.getName(), null);
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(intent);
        Activity host = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        idle();
        // The current value is read first, defaulting to false, so the test holds whichever way
        // the flag starts.
        boolean before = ImPreferences.getGlobalPreferences(app).getBoolean("pref_receive_im_save_flow", false);

        host.findViewById(MainResources.id.layout_im_save_flow_setting).performClick();

        // A single click must flip the stored flag and write it at once, since nothing idles
        // between the click and this read.
        assertEquals(!before, ImPreferences.getGlobalPreferences(app).getBoolean("pref_receive_im_save_flow", false));
    }

    /**
     * Sleeps 20 ms, then runs every task queued on the main looper.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
