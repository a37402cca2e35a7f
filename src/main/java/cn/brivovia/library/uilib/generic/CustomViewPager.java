package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view pager whose touch scrolling can be switched off, and which leaves a drag to the child
 * views registered with {@link #addIgnoreViewId(int)} (for example a horizontal image list) when
 * the drag starts on them.
 */
public class CustomViewPager extends ControllableViewPager {

    private boolean forceDisableTouchScroll;
    private final List<Integer> ignoreViewIds = new ArrayList<Integer>();
    private final Rect hitRect = new Rect();
    private boolean touchOnIgnoredView;
    private boolean leaveIgnoredViewsTouches = true;

    /**
     * The page that was selected before the current one.
     */
    public int lastPosition;
    private int selectedPosition;

    public CustomViewPager(Context context) {
        super(context);
        trackLastPosition();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackLastPosition();
    }

    private void trackLastPosition() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                lastPosition = selectedPosition;
                selectedPosition = position;
            }
        });
    }

    public void setForceDisableTouchScroll(boolean disabled) {
        forceDisableTouchScroll = disabled;
    }

    public void addIgnoreViewId(int viewId) {
        if (!ignoreViewIds.contains(viewId)) {
            ignoreViewIds.add(viewId);
        }
    }

    /**
     * Whether touches that start on the ignored child views (see setInterceptChildViewId) are
     * left to those views instead of paging.
     */
    public void setInterceptForNative(boolean enabled) {
        leaveIgnoredViewsTouches = enabled;
    }

    public void setInterceptChildViewId(int viewId) {
        addIgnoreViewId(viewId);
    }

    public void addPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    public int getSelectedIndex() {
        return getCurrentItem();
    }

    public int getCurrentPage() {
        return getCurrentItem();
    }

    public int getCurrentTabIndex() {
        return getCurrentItem();
    }

    /** false stops paging by touch (see setForceDisableTouchScroll). */
    public void setEnableTouchScrollForViewPager(boolean enable) {
        setForceDisableTouchScroll(!enable);
    }

    private boolean isOnIgnoredView(MotionEvent event) {
        for (int id : ignoreViewIds) {
            View view = findViewById(id);
            if (view != null && view.isShown() && view.getGlobalVisibleRect(hitRect)
                    && hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (forceDisableTouchScroll) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOnIgnoredView = leaveIgnoredViewsTouches && isOnIgnoredView(event);
        }
        return !touchOnIgnoredView && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !forceDisableTouchScroll && super.onTouchEvent(event);
    }
}
