/*
 * A ViewPager whose pages loop by wrapping the real adapter and translating positions both ways. A
 * private listener, registered with the base pager in init, receives every page event. It converts
 * pager positions to real indices for the single external listener. When scrolling settles on a
 * position at either end of the wrapped range, it jumps without animation to the matching real
 * page. It also lifts the stored page transformer during that jump and sets it again afterwards.
 * Listeners added through addOnPageChangeListener are wrapped so that their selection callbacks
 * get real indices, and a map keeps each wrapper so it can be removed later.
 */
package cn.brivovia.library.uikit.generic.loopviewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Pager that wraps its adapter in LoopWrapperAdapter, adding a copy on each side of the real pages;
 * public positions are real indices.
 */
public class LoopViewPager extends ViewPager {

    private static final boolean DEBUG = false;

    private LoopWrapperAdapter wrapperAdapter;
    ViewPager.OnPageChangeListener externalPageChangeListener;
    private ViewPager.PageTransformer pageTransformer;
    private boolean reverseDrawingOrder;
    /**
     * Kept here so a wrapper created later by setAdapter gets the same setting.
     */
    private boolean boundaryCaching = false;
    LoopPageChangeListener loopPageChangeListener;
    private final Map<ViewPager.OnPageChangeListener, ViewPager.OnPageChangeListener> wrappedListeners = new HashMap<>();

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ViewPager.OnPageChangeListener internalPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Both start at -1, so the first real selection is always reported and a zero offset is
        // never assumed before a scroll.
        private float previousOffset = -1;
        private float previousPosition = -1;

        @Override
        public void onPageSelected(int position) {
            int realPosition = wrapperAdapter.toRealPosition(position);
            // The loop listener gets the raw pager position along with the real one, and only
            // while that raw position is at most the real count.
            if(position<=wrapperAdapter.getRealCount()) {
                if (loopPageChangeListener != null) {
                    loopPageChangeListener.onLoopPageSelected(position, realPosition);
                }
            }
            // The external listener hears a selection only when the real index changes, so the
            // edge-to-real jump does not report the same page twice.
            if (previousPosition != realPosition) {
                previousPosition = realPosition;
                if (externalPageChangeListener != null) {
                    externalPageChangeListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

            if (wrapperAdapter != null) {
                int realPosition = wrapperAdapter.toRealPosition(position);
                // Two zero offsets in a row at either end mean the scroll has come to rest on an
                // edge position, so it snaps to the same real page without animation.
                if (positionOffset == 0
                        && previousOffset == 0
                        && (position == 0 || position == wrapperAdapter
                                .getCount() - 1)) {

                    setCurrentItem(realPosition, false);
                }
                position = realPosition;
            }
            previousOffset = positionOffset;
            if (externalPageChangeListener != null) {
                // On the last real page the partial scroll toward the wrap is hidden. For example,
                // with 3 real pages on page 2, an offset of 0.7 is reported as (0, 0, 0) and an
                // offset of 0.3 is reported as (2, 0, 0).
                if (position != wrapperAdapter.getRealCount() - 1) {
                    externalPageChangeListener.onPageScrolled(position,
                            positionOffset,
                            positionOffsetPixels);
                } else {
                    if (positionOffset > .5) {
                        externalPageChangeListener.onPageScrolled(0,
                                0,
                                0);
                    } else {
                        externalPageChangeListener.onPageScrolled(
                                position,
                                0,
                                0);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (wrapperAdapter != null) {
                int position = LoopViewPager.super.getCurrentItem();
                int realPosition = wrapperAdapter.toRealPosition(position);
                // Once the pager is idle on an edge position, it moves to the real page. The
                // transformer is cleared through super so the jump runs with no transform, while
                // the stored fields keep the values that are restored afterwards.
                if (state == SCROLL_STATE_IDLE
                        && (position == 0 || position == wrapperAdapter
                                .getCount() - 1)) {

                    if (pageTransformer != null) {
                        LoopViewPager.super.setPageTransformer(
                                reverseDrawingOrder, null);
                    }
                    setCurrentItem(realPosition, false);

                    if (pageTransformer != null) {
                        LoopViewPager.super.setPageTransformer(
                                reverseDrawingOrder, pageTransformer);
                    }
                }
            }
            if (externalPageChangeListener != null) {
                externalPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Shifts by one and wraps into 0..count-1. With count 3, position 0 gives 2, position 1 gives
     * 0, and position 4 gives 0.
     */
    public static int getRealPosition(int position, int count) {
        int i = position - 1;
        if (i < 0) {
            return i + count;
        } else {
            return i % count;
        }
    }

    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
        if (wrapperAdapter != null) {
            wrapperAdapter.setBoundaryCaching(boundaryCaching);
        }
    }

    /**
     * Each call builds a new wrapper. Caching is set before the base pager receives the wrapper,
     * and index is a real index that the overridden setCurrentItem maps to a pager position.
     */
    public void setAdapter(PagerAdapter adapter, int index) {

        wrapperAdapter = new LoopWrapperAdapter(adapter);
        wrapperAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(wrapperAdapter);
        setCurrentItem(index, false);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        setAdapter(adapter, 0);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the adapter that was passed in, not the wrapper, or null before any adapter is
        // set.
        return wrapperAdapter != null ? wrapperAdapter.getRealAdapter()
                : wrapperAdapter;
    }

    @Override
    public int getCurrentItem() {
        // Reports 0 when no adapter has been set yet.
        return wrapperAdapter != null ? wrapperAdapter
                .toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The item is a real index. The call does nothing until an adapter is set.
        if (wrapperAdapter != null) {
            item = wrapperAdapter.toVirtualPosition(item);
            super.setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Skips the call when the item is already current; otherwise it scrolls smoothly.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder,
            ViewPager.PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);
        this.reverseDrawingOrder = reverseDrawingOrder;
        this.pageTransformer = transformer;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only the external slot is replaced; the internal listener stays registered with the base
        // pager.
        externalPageChangeListener = listener;
    }

    private void init() {
        // Goes through super because this class's override would only set the external slot.
        super.setOnPageChangeListener(internalPageChangeListener);
    }

    @Override
    public void addOnPageChangeListener(@NonNull final ViewPager.OnPageChangeListener listener) {
        // Only onPageSelected is translated to a real index; scroll callbacks pass the raw pager
        // positions through.
        ViewPager.OnPageChangeListener wrapper = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(wrapperAdapter.toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        wrappedListeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        ViewPager.OnPageChangeListener wrapper = wrappedListeners.remove(listener);
        // Falls back to the listener itself when it was never wrapped here.
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        forceLayout();
        requestLayout();
    }
}
