package in.srain.cube.views.ptr.loadmore;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** When a list at its end asks its handler for the next page. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerViewContainerTest {

    private LoadMoreRecyclerViewContainer container;
    private int asked;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        container = new LoadMoreRecyclerViewContainer(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            public int getItemCount() {
                return 2;
            }
        });
        container.addView(list);
        container.useDefaultFooter();
        container.setLoadMoreHandler(new LoadMoreHandler() {
            public void onLoadMore(LoadMoreContainer c) {
                asked++;
            }
        });
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void checkBottom() {
        container.setupReachBottomRule();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksOncePerPageAndStopsWhenNoMoreFollow() {
        checkBottom();
        checkBottom();
        assertEquals("no second request while a page loads", 1, asked);
        container.loadMoreFinish(false, true);
        checkBottom();
        assertEquals(2, asked);
        container.loadMoreFinish(false, false);
        checkBottom();
        assertEquals(2, asked);
    }

    @Test
    public void afterAnErrorOnlyTheFooterRetries() {
        checkBottom();
        container.loadMoreError(-1, "net");
        checkBottom();
        assertEquals(1, asked);
        container.getLoadMoreView().performClick();
        assertEquals(2, asked);
        assertEquals(View.VISIBLE, container.getLoadMoreView().getVisibility());
    }
}
