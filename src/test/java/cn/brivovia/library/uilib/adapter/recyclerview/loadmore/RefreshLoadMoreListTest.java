/*
 * Wraps a RecyclerView in a PtrFrameLayout, gives its adapter a LoadMoreView footer, then drives a
 * downward pull with raw touch events. The PtrHandler fills page 1 and tells the footer more
 * exists. The footer then calls its retry listener with no further input, as the recorded calls
 * show. That listener posts page 2 to the main looper and then marks no more. One second of looper
 * time lets both steps finish. The test then checks the call order, the rows and the footer's
 * final state.
 */
package cn.brivovia.library.uilib.adapter.recyclerview.loadmore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A list screen: pull to refresh loads page 1 into the adapter, the footer then loads page 2. */
@RunWith(RobolectricTestRunner.class)
public class RefreshLoadMoreListTest {

    /**
     * Binds each string row to the plain TextView the factory creates, so a row's text can be read
     * back from the list's children.
     */
    public static class TextHolder extends ItemViewHolder<String> {
        public TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String data) {
            ((TextView) itemView).setText(data);
        }
    }

    /**
     * Three rows per page, named by page and index: page(2) gives p2-0, p2-1, p2-2. This is why
     * p2-2 lands at data index 5 after page 1's three rows.
     */
    private static List<String> page(int n) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add("p" + n + "-" + i);
        }
        return rows;
    }

    /**
     * Every event uses x 10 and a down time of 0. Only the action and y change, which is enough
     * for a vertical pull. Each event is recycled once dispatched.
     */
    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullRefreshesAndFooterLoadsTheNextPage() {
        // visible() attaches the activity's window, so the frame and list get laid out and touch
        // dispatch reaches them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        final PtrFrameLayout ptr = new PtrFrameLayout(activity);
        View header = new View(activity);
        // A 100-pixel header; the moves to y 40 and then 400 pull well past this height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        ptr.setHeaderView(header);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ptr.addView(list, new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewTypeRegistry<String> types = new ViewTypeRegistry<>();
        types.registerFactory(0, new ViewHolderFactory<TextHolder>() {
            public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
                return new TextHolder(new TextView(parent.getContext()));
            }
        });
        final RecyclerAdapter<String> adapter = new RecyclerAdapter<>(activity, new ArrayList<String>(), types);
        final List<String> calls = new ArrayList<>();
        // A one-element array lets the retry listener reach the footer, which is only assigned by
        // the call the listener is passed to.
        final LoadMoreView[] footer = new LoadMoreView[1];
        // createWithNoMore gives a footer that can end in the no-more view checked at the end.
        footer[0] = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            public void onRetry() {
                calls.add("more");
                // the page arrives later, as a request's answer does
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        adapter.addItems(page(2));
                        footer[0].showNoMore();
                    }
                });
            }
        });
        list.setAdapter(adapter);
        ptr.setPtrHandler(new PtrHandler() {
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls.add("refresh");
                adapter.setData(page(1));
                footer[0].showHasMore();
                // Completing inside the handler lets the header go back to its start state, which
                // the final PTR_STATUS_INIT assertion checks.
                frame.refreshComplete(true, true);
            }
        });
        activity.setContentView(ptr);
        shadowOf(Looper.getMainLooper()).idle();
        // Before any pull the adapter holds no data, yet it counts one item: the footer row.
        assertEquals(1, adapter.getItemCount());

        // Down at y 0, moves to 40 and 400, then up at 400: a downward pull of 400 pixels.
        touch(ptr, MotionEvent.ACTION_DOWN, 0);
        touch(ptr, MotionEvent.ACTION_MOVE, 40);
        touch(ptr, MotionEvent.ACTION_MOVE, 400);
        touch(ptr, MotionEvent.ACTION_UP, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("[refresh, more]", calls.toString());
        // Six data rows from the two pages plus the footer row.
        assertEquals(6 + 1, adapter.getItemCount());
        assertEquals("p2-2", adapter.dataList.get(5));
        assertEquals("p1-0", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, footer[0].noMoreView.getVisibility());
        assertEquals(View.GONE, footer[0].loadingView.getVisibility());
        assertEquals("the header went back", PtrFrameLayout.PTR_STATUS_INIT, ptr.getStatus());
    }
}
