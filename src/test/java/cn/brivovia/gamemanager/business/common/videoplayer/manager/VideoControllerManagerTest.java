/*
 * Checks that VideoControllerManager, on entering full screen and leaving it, puts the window
 * brightness back to its value from before full screen. A set-up Activity is registered as the
 * framework's current activity for the test's duration and removed in finally, whether or not an
 * assertion fails.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.genericframework.basic.Framework;

import static org.junit.Assert.assertEquals;

/** Full screen keeps the window brightness on entry and puts it back on leaving. */
@RunWith(RobolectricTestRunner.class)
public class VideoControllerManagerTest {

    /**
     * setAttributes is called so that the window applies the changed params.
     */
    private static void setBrightness(Window window, float brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Test
    public void fullScreenKeepsBrightnessAndRestoresItOnLeaving() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Framework.getInstance().getEnvironment().setCurrentActivity(activity);
        try {
            Window window = activity.getWindow();
            setBrightness(window, 0.4f);
            VideoControllerManager manager = new VideoControllerManager(activity);

            // In this test onScreenModeChanged(1, 0) is the entry to full screen and (0, 1) the
            // leaving; brightness is 0.4 before entry and must still read 0.4 afterwards.
            manager.onScreenModeChanged(1, 0);
            assertEquals(0.4f, window.getAttributes().screenBrightness, 0.001f);

            // Brightness moves to 0.9 while in full screen, so leaving must restore the 0.4 kept
            // on entry rather than keep the current value.
            setBrightness(window, 0.9f);
            manager.onScreenModeChanged(0, 1);
            assertEquals(0.4f, window.getAttributes().screenBrightness, 0.001f);
        } finally {
            Framework.getInstance().getEnvironment().removeActivity(activity);
        }
    }
}
