/*
 * Ties BaseCircleIndicator to a ViewPager. setViewPager builds one dot per adapter page and
 * registers a page listener that moves the highlight and records selectedIndex. The
 * DataSetObserver returned by getDataSetObserver rebuilds the dots when the page count changes,
 * but it acts only after the caller registers it on the adapter.
 */
package cn.brivovia.library.uikit.generic.indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CircleIndicator extends BaseCircleIndicator {

    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Page events are ignored when there are no pages, so no dot is looked up on an empty
            // indicator.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }
            selectPosition(position);
            // selectPosition compares against the old selectedIndex, so the new index is recorded
            // only after it runs.
            selectedIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null) {
                return;
            }
            PagerAdapter adapter = viewPager.getAdapter();
            int newCount = adapter != null ? adapter.getCount() : 0;
            int currentCount = getChildCount();
            // Content changes that keep the same page count leave the dots and the selection
            // untouched.
            if (newCount == currentCount) {
                return;
            }
            // Example: with selectedIndex 4 and the count dropping to 3, the index becomes -1;
            // otherwise it follows the pager's current item.
            if (selectedIndex < newCount) {
                selectedIndex = viewPager.getCurrentItem();
            } else {
                selectedIndex = -1;
            }
            refreshIndicators();
        }

    };

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void setViewPager(@Nullable ViewPager viewPager) {
        this.viewPager = viewPager;
        if (this.viewPager == null || this.viewPager.getAdapter() == null) {
            return;
        }

        // Resetting to -1 makes the onPageSelected call below run selectPosition even for an
        // already selected page, and it skips deselecting any old dot.
        selectedIndex = -1;
        refreshIndicators();
        // Removing before adding keeps the listener registered only once when setViewPager is
        // called again with the same pager.
        this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
    }

    private void refreshIndicators() {
        // Old dots are cleared first, so an empty or missing adapter leaves no dots.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count <= 0) {
            return;
        }
        addIndicators(count, viewPager.getCurrentItem());
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    /**
     * 添加监听器
     * @param onPageChangeListener 监听器
     */
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (viewPager == null) {
            // Requires setViewPager to have been called; the listener goes to the pager directly,
            // and removing it first prevents a duplicate registration.
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }


}
