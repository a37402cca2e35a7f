/*
 * Spreads a GridAdapter's items across a ViewPager, one grid per page. It keeps an optional
 * PageIndicator and the adapter's current page in step with the selected page. The indicator can
 * be set before or after the adapter; whichever is set second forwards it to the adapter. Only
 * setAdapter(GridAdapter) may be used, because the PagerAdapter overload throws.
 */
package cn.brivovia.guild.biz.home.widget.gridviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brivovia.guild.biz.home.widget.gridviewpager.a.GridAdapter;
import cn.brivovia.library.uilib.generic.PageIndicator;
import cn.brivovia.library.util.DensityUtils;

public class GridViewPager extends ViewPager {
    /**
     * Horizontal travel, in dp, before the pager takes a touch away from the grids; initPager
     * turns it into touchSlop.
     */
    private final float spacingDp = 3;

    PageIndicator indicatorView;
    private float lastDownX;
    private int touchSlop;
    private GridAdapter gridAdapter;

    public GridViewPager(Context context) {
        super(context);
        initPager();
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        touchSlop = DensityUtils.dipToPx(getContext(), spacingDp);
        super.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // do nothing
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    indicatorView.setCurrentItem(position);
                }
                if (gridAdapter != null) {
                    gridAdapter.setCurrentPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // do nothing
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Intercepts a move once the finger is at least touchSlop from the last down X, in
            // either direction. Move events never reach super; the down event and other actions
            // do.
            return Math.abs(event.getX() - lastDownX) >= touchSlop;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    public void setAdapter(GridAdapter adapter) {
        // Hands the current indicator, possibly null, to the adapter before the adapter is
        // installed.
        adapter.setIndicator(indicatorView);

        super.setAdapter(adapter.getPagerAdapter());

        gridAdapter = adapter;
    }

    public void setIndicatorView(PageIndicator indicatorView) {
        this.indicatorView = indicatorView;
        if (gridAdapter != null) {
            gridAdapter.setIndicator(indicatorView);
        }
    }

    public void setShowIndicatorOnePage(boolean show) {
        // Has no effect if no GridAdapter has been set yet.
        if (gridAdapter != null) {
            gridAdapter.setShowIndicatorOnePage(show);
        }
    }

    public PageIndicator getIndicatorView() {
        return indicatorView;
    }

    /**
     * @deprecated use {@link #setAdapter(GridAdapter)} instead
     */
    @Deprecated
    @Override
    public void setAdapter(PagerAdapter adapter) {
        throw new IllegalArgumentException("Please use GridAdapter instead of PagerAdapter");
    }
}
