/*
 * Lets the caller's adapter be paged endlessly. setAdapter wraps it in a LoopPagerAdapter, and the
 * public position methods shift by one, so callers use real positions while ViewPager uses raw
 * ones. The caller's page-change listener and transformer are kept in package fields instead of
 * being registered. InnerPageChangeListener, installed at construction, reads them, translates
 * positions and uses setRawPageTransformer and getRawCurrentItem for boundary jumps.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {
    /**
     * Kept here as well so a value set before setAdapter is copied onto each new wrapper.
     */
    private boolean boundaryCaching = false;
    /**
     * internal listener
     */
    private ViewPager.OnPageChangeListener internalPageListener = new InnerPageChangeListener(this);
    /**
     * wrap adapter
     */
    LoopPagerAdapter loopAdapter;
    /**
     * store listener from user
     */
    ViewPager.OnPageChangeListener pageChangeListener;
    LoopPageListener loopPageListener;
    /**
     * wrap transformer
     */
    ViewPager.PageTransformer pageTransformer;
    boolean reverseTransform;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * true缓存loop外左右边界view
     *
     * @param boundaryCaching
     */
    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
        if (loopAdapter != null) {
            loopAdapter.boundaryCaching = boundaryCaching;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call builds a fresh wrapper, then resets to real item 0.
        loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.boundaryCaching = boundaryCaching;
        super.setAdapter(loopAdapter);
        setCurrentItem(0, false);
    }

    @Override
    public final PagerAdapter getAdapter() {
        // Callers get back their own adapter, not the wrapper, or null before setAdapter.
        return loopAdapter != null ? loopAdapter.realAdapter : loopAdapter;
    }

    @Override
    public final int getCurrentItem() {
        // Until an adapter is set this reports 0.
        return loopAdapter != null ? loopAdapter.getRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Real item 0 maps to raw 1, leaving raw 0 as the boundary page that
        // InnerPageChangeListener jumps away from.
        super.setCurrentItem(item + 1, smoothScroll);// offset a position
    }

    @Override
    public void setCurrentItem(int item) {
        // Only scrolls when the real target differs, with smooth scrolling always on.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // The values are remembered so InnerPageChangeListener can detach and restore the
        // transformer around boundary jumps.
        super.setPageTransformer(reverseDrawingOrder, transformer);
        reverseTransform = reverseDrawingOrder;
        pageTransformer = transformer;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The listener is stored, not registered, so ViewPager keeps calling only the internal
        // listener, which forwards translated positions.
        pageChangeListener = listener;
    }

    private void init() {
        super.setOnPageChangeListener(internalPageListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces a fresh layout on attach so pages are measured again.
        forceLayout();
        requestLayout();
    }

    /**
     * ViewPager's own setPageTransformer, leaving the stored transformer untouched
     */
    void setRawPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);
    }

    /**
     * ViewPager's own position, including the boundary offset
     */
    int getRawCurrentItem() {
        return super.getCurrentItem();
    }
}
