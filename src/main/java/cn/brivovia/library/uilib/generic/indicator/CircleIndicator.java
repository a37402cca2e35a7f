package cn.brivovia.library.uilib.generic.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.brivovia.library.uikit.generic.indicator.BaseCircleIndicator;

/**
 * The dot indicator of a ViewPager: one dot per page, the current page's dot selected.
 * a is the bound pager, b_3 the selected index (-1: none), a() rebuilds the dots and c is the
 * page listener the caller registers on the pager.
 */
public class CircleIndicator extends BaseCircleIndicator {

    public ViewPager a;

    public int b_3 = -1;

    public final ViewPager.OnPageChangeListener c = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Pages are ignored while the adapter is missing or empty.
            if (a == null || a.getAdapter() == null || a.getAdapter().getCount() <= 0) {
                return;
            }
            selectedIndex = b_3;
            selectPosition(position);
            // Stored after selectPosition, which reads the old index to unselect that dot.
            b_3 = position;
            selectedIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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

    public void setViewPager(ViewPager viewPager) {
        a = viewPager;
        if (a == null || a.getAdapter() == null) {
            return;
        }
        b_3 = -1;
        a();
        a.removeOnPageChangeListener(c);
        a.addOnPageChangeListener(c);
        c.onPageSelected(a.getCurrentItem());
    }

    /**
     * Rebuilds the dots from the pager's page count; a missing or empty adapter leaves none.
     */
    public void a() {
        removeAllViews();
        selectedIndex = b_3;
        PagerAdapter adapter = a == null ? null : a.getAdapter();
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        addIndicators(adapter.getCount(), a.getCurrentItem());
    }
}
