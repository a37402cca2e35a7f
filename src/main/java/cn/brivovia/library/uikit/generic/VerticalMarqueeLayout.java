package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows one row of a list at a time and scrolls upwards to the next row every few seconds,
 * looping back to the first. Scrolling runs between startScroll and stopScroll, and only when
 * there is more than one row.
 */
public class VerticalMarqueeLayout extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    private boolean scrolling;

    public VerticalMarqueeLayout(Context context) {
        super(context);
        init();
    }

    public VerticalMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        setInAnimation(createAnimation(1f, 0f));
        setOutAnimation(createAnimation(0f, -1f));
    }

    private Animation createAnimation(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * Replaces all rows; a scroll started before goes on over the new rows.
     */
    public void setViewList(List<View> views) {
        stopFlipping();
        removeAllViews();
        if (views != null) {
            for (View view : views) {
                addView(view);
            }
        }
        if (scrolling) {
            startScroll();
        }
    }

    public void startScroll() {
        scrolling = true;
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopScroll() {
        scrolling = false;
        stopFlipping();
    }
}
