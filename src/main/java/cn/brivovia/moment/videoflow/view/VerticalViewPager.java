package cn.brivovia.moment.videoflow.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The video flow's pager: pages are stacked top to bottom and turned by an up or down swipe. A
 * disabled pager does not turn (the comment panel locks it).
 */
public class VerticalViewPager extends ViewPager {

    /** The pager's page events, plus the settled position (scrolling false once a page rests). */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
        void onPagePositionChanged(int position, int positionOffsetPixels, boolean scrolling);
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the horizontal slide and moves the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        clearOnPageChangeListeners();
        if (listener == null) {
            return;
        }
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                listener.onPagePositionChanged(position, positionOffsetPixels, positionOffsetPixels != 0);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
                if (state == SCROLL_STATE_IDLE) {
                    listener.onPagePositionChanged(getCurrentItem(), 0, false);
                }
            }
        });
    }

    /** Swaps x and y, so the pager's horizontal drag logic follows the finger's vertical move. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
