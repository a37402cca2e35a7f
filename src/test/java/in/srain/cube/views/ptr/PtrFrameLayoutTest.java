package in.srain.cube.views.ptr;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** When a pull starts a refresh, and how a refresh ends. */
@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {

    private final List<String> calls = new ArrayList<>();
    private PtrFrameLayout ptr;
    private boolean contentScrolled;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ptr = new PtrFrameLayout(activity);
        View header = new View(activity);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        ptr.setHeaderView(header);
        View content = new View(activity) {
            @Override
            public boolean canScrollVertically(int direction) {
                return direction < 0 && contentScrolled;
            }
        };
        ptr.addView(content, new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ptr.setPtrHandler(new PtrDefaultHandler() {
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls.add("refresh");
            }

            public void onRefreshFinished() {
                calls.add("ended");
            }
        });
        activity.setContentView(ptr);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pull(float distance) {
        float[] ys = {0, 40, distance, distance};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), actions[i], 10, ys[i], 0);
            ptr.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        pull(120);
        assertEquals("[]", calls.toString());
        assertEquals(PtrFrameLayout.PTR_STATUS_INIT, ptr.getStatus());
        assertEquals(0, ptr.getPtrIndicator().getCurrentPos());
    }

    @Test
    public void aTapWhileTheHeaderSpringsBackStillClosesIt() {
        float[] ys = {0, 40, 120, 120};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), actions[i], 10, ys[i], 0);
            ptr.dispatchTouchEvent(event);
            event.recycle();
        }
        assertTrue(ptr.getPtrIndicator().getCurrentPos() > 0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent tap = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 300, 0);
            ptr.dispatchTouchEvent(tap);
            tap.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ptr.getPtrIndicator().getCurrentPos());
        assertEquals(PtrFrameLayout.PTR_STATUS_INIT, ptr.getStatus());
    }

    @Test
    public void contentScrolledDownIsNotPulled() {
        contentScrolled = true;
        pull(400);
        assertEquals("[]", calls.toString());
        assertEquals(0, ptr.getPtrIndicator().getCurrentPos());
    }

    @Test
    public void oneRefreshAtATimeAndCompletingClosesTheHeader() {
        ptr.autoRefresh(true);
        ptr.autoRefresh(true);
        pull(400);
        assertEquals("[refresh]", calls.toString());
        assertTrue(ptr.isRefreshing());

        ptr.refreshComplete(true, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[refresh, ended]", calls.toString());
        assertEquals(PtrFrameLayout.PTR_STATUS_INIT, ptr.getStatus());
        assertEquals(0, ptr.getPtrIndicator().getCurrentPos());
    }
}
