/*
 * Checks that DirCache.fillRemoteViews passes its progress to the notification's progress bar. A
 * RemoteViews subclass over custom_notification records the progress it is given in a one-element
 * array. That array starts at -1, so a bar that is never set is told apart from a progress of 0.
 */
package cn.brivovia.gamemanager.download;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elritia.wk.R;

import static org.junit.Assert.assertEquals;

/** The download notification view shows the progress a caller sets for a downloading task. */
@RunWith(RobolectricTestRunner.class)
public class DirCacheTest {

    @Test
    public void visibleBarShowsProgressWhileDownloading() {
        Context context = RuntimeEnvironment.getApplication();
        final int[] shown = {-1};
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.custom_notification) {
            @Override
            public void setProgressBar(int viewId, int max, int progress, boolean indeterminate) {
                shown[0] = progress;
            }
        };
        DirCache cache = new DirCache(context);
        // The fields are set directly: downloadState and progressVisibility take the values under
        // which the test expects the bar to be filled, and 42 must arrive unchanged.
        cache.downloadState = 64;
        cache.progressVisibility = View.VISIBLE;
        cache.progress = 42;

        cache.fillRemoteViews(views);

        assertEquals(42, shown[0]);
    }
}
