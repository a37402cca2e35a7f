/*
 * Robolectric tests of the cleaner that work on real files: each test writes a 64 KB package file
 * to emulated external storage and checks that a clean deletes it. Two tests start the app in a
 * fresh temporary folder, open the cleaner page by its page type and poll until the page reaches a
 * given state. Between checks, the polling delivers start commands to any services the app has
 * started and lets queued work run. The third test deletes the file by sending a notification,
 * with no page open. The stop hook shuts the app down only if a test started it.
 */
package cn.brivovia.moneyshield;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.moneyshield.ShieldCleanFragment;
import cn.brivovia.library.moneyshield.ui.module.CleanerItem;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cleaner: the page opened by its share link scans this device, cleans what it found and shows
 * the result; a download short of space has the cleaner controller clean before it checks again.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanerJobTest {
    /**
     * Gives each test its own folder for the app's files, and deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private GameScreens screens;

    @After
    public void stop() {
        // The download test never starts screens, so the field is still null when this hook runs.
        if (screens != null) {
            screens.stop();
        }
    }

    @Test
    public void cleanerPageScansCleansAndShowsResult() throws Exception {
        // The file must exist before the page opens, because the page's first scan is what must
        // find it.
        File apk = staleApk();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2)); // the device has been up a while
        screens = new GameScreens(tmp.newFolder()).start()
                .openPageType("shield_clean", ShieldCleanFragment.class, "from=zmxx");
        final ShieldCleanFragment page = screens.screen(ShieldCleanFragment.class);
        assertNotNull("the cleaner page opens from its link", page);
        // waitFor returns quietly once its rounds run out, so a page that never offers the clean
        // is reported by the assertion below.
        waitFor(() -> shown(page, R.id.clear_onkey));
        assertTrue("the scan finds the stale package and offers to clean it", shown(page, R.id.clear_onkey));

        // The clean only starts here; the poll below keeps delivering service start commands until
        // the file is gone and the result module is current.
        page.getView().findViewById(R.id.clear_onkey).performClick();
        waitFor(() -> !apk.exists() && module(page, "module_tag_str_result"));
        assertFalse("the clean deletes the stale package", apk.exists());
        assertTrue("the result page follows", module(page, "module_tag_str_result"));
        // The size and its suffix sit in two views and are joined here: 64 * 1024 = 65536 bytes
        // becomes "64" + "KB", and a unit shown in both views would give "64KBKB".
        assertEquals("the result page shows what was cleaned, its unit once", "64KB",
                ((TextView) page.getView().findViewById(R.id.advice_msg_size)).getText().toString()
                        + ((TextView) page.getView().findViewById(R.id.advice_msg_size_suffix)).getText());
    }

    @Test
    @Config(qualifiers = "land", instrumentedPackages = "cleanerfloattest") // a sandbox of its own: no clean done before
    public void scrolledJunkListFloatsTheGroupUnderItsHeader() throws Exception {
        staleApk();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        screens = new GameScreens(tmp.newFolder()).start()
                .openPageType("shield_clean", ShieldCleanFragment.class, "from=zmxx");
        final ShieldCleanFragment page = screens.screen(ShieldCleanFragment.class);
        waitFor(() -> shown(page, R.id.clear_onkey));

        // a group opened, then the list swiped up past the header: the top group's row floats over the list
        ListView list = page.getView().findViewById(android.R.id.list);
        // getChildAt counts visible rows, so child 3 is adapter position 3 only while the list is
        // still scrolled to the top.
        list.performItemClick(list.getChildAt(3), 3, 3);
        GameScreens.idle(100);
        // Moves the list up by 60 pixels, so its header goes out of view and the top group sits
        // under the floating frame.
        list.scrollListBy(60);
        GameScreens.idle(100);
        View floating = page.getView().findViewById(R.id.float_frame);
        assertTrue(floating.isShown());
        // The floating row must show the same label as the second visible row of the scrolled
        // list.
        assertEquals(((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString(),
                ((TextView) floating.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void downloadShortOfSpaceCleansStalePackages() throws Exception {
        File apk = staleApk();
        // as the download check does when space runs short, before it checks the space again
        Framework.getInstance().getEnvironment().sendNotification("msg_sync_clean",
                new BundleBuilder().putString("from", "download").create());

        // Checked at once, with no idling and no service start, so the test passes only if the
        // deletion happens inside the send call itself.
        assertFalse("the clean the download asks for deletes the stale package", apk.exists());
    }

    /** Up to twenty seconds: the scan walks the storage; the clean runs in the service it starts. */
    private static void waitFor(BooleanSupplier condition) {
        // Checks the condition before each round and stops early once it holds: at most 200
        // rounds, each delivering service starts and then idling for 100.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            startServices();
            GameScreens.idle(100);
        }
    }

    /** As the system does: the services the app started since get their start command. */
    private static void startServices() {
        // Drains the whole queue of started services first, so a service started from within a
        // start command waits for the next round.
        Application app = RuntimeEnvironment.getApplication();
        java.util.List<Intent> started = new java.util.ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(next);
        }
        for (Intent next : started) {
            try {
                // Builds a new service instance for every intent and sends start id 1 each time,
                // so no service state carries over from one command to the next.
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // A started component whose class can't be loaded fails the test instead of being
                // skipped.
                throw new AssertionError(e);
            }
        }
    }

    /** A package file left on the device's storage. */
    private static File staleApk() throws Exception {
        // Without a mounted state, the emulated storage would report itself unavailable to the
        // code under test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old_game.apk");
        // Creates the Download folder under the storage root; the result is ignored, because the
        // write below fails if the folder is still missing.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Writes 64 * 1024 zero bytes, the size the result page is expected to show as 64KB.
            out.write(new byte[64 * 1024]);
        }
        return apk;
    }

    private static boolean shown(ShieldCleanFragment page, int id) {
        // getView is null before the page has its view or after the view is destroyed; both cases
        // count as not shown.
        View view = page.getView() == null ? null : page.getView().findViewById(id);
        // isShown also needs every ancestor to be visible, so a button inside a hidden container
        // counts as not shown.
        return view != null && view.isShown();
    }

    private static boolean module(ShieldCleanFragment page, String tag) {
        try {
            java.lang.reflect.Field frame = ShieldCleanFragment.class.getDeclaredField("cleanerFrame");
            frame.setAccessible(true);
            // Reads the private cleanerFrame field; if no module is current yet, the check is
            // false.
            CleanerItem current = ((cn.brivovia.library.moneyshield.ui.CleanerFrame) frame.get(page)).modules.getCurrentModule();
            return current != null && tag.equals(current.tag);
        } catch (ReflectiveOperationException e) {
            // A renamed field or a failed access ends the test with this error.
            throw new AssertionError(e);
        }
    }
}
