/*
 * Checks that the default load-more footer adds itself as a footer row of a RecyclerAdapter, shows
 * its error view on showError, calls the retry listener and swaps to the loading view when that
 * error view is tapped, and hides entirely on hide.
 */
package cn.brivovia.library.uilib.adapter.recyclerview.loadmore;

import android.app.Activity;
import android.view.View;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.*;

/** The load-more footer of the adapter lists. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreViewTest {

    @Test
    public void aFailedPageRetriesWhenTheErrorIsTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerAdapter<String> adapter = new RecyclerAdapter<>(activity, new ArrayList<String>(), new ViewTypeRegistry<String>());
        // A one-element array lets the anonymous listener count retries, since a captured local
        // must be effectively final.
        final int[] retries = new int[1];
        LoadMoreView footer = LoadMoreView.createDefault(adapter, new OnRetryListener() {
            public void onRetry() {
                retries[0]++;
            }
        });
        assertEquals("the footer is the adapter's last row", 1, adapter.getFooterCount());

        footer.showError();
        assertEquals(View.VISIBLE, footer.errorView.getVisibility());
        // One tap should give exactly one retry and switch the footer from error to loading in the
        // same step.
        footer.errorView.performClick();
        assertEquals(1, retries[0]);
        assertEquals(View.VISIBLE, footer.loadingView.getVisibility());
        assertEquals(View.GONE, footer.errorView.getVisibility());

        footer.hide();
        assertEquals(View.GONE, footer.footerView.getVisibility());
    }
}
