/*
 * Draws a row of dot views, one per page, centred horizontally, and highlights one of them by
 * running a TransitionDrawable on it. The dot drawable comes from the dot_drawable attribute or
 * from setDotDrawable; without it, the view measures to zero height and every other call does
 * nothing. setItemCount builds or removes dot views and highlights the first one. setCurrentItem
 * then moves the highlight, so it expects setItemCount to have run first. Dot views are cached in
 * a fixed array, so shrinking and growing again reuses the same views.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

/**
 * A strip of dots that indicate which page you're looking at.
 * <p/>
 * 需外部手动设置指示器当前状态！
 */
public class PageIndicator extends ViewGroup {
    /**
     * Upper bound for setItemCount; larger counts are clamped to this, and it is also the size of
     * the dot cache.
     */
    private static final int MAX_ITEMS = 20;
    private static final int TRANSITION_DURATION = 200;

    private TransitionDrawable dotDrawable;
    /**
     * Index i holds the view for dot i once created; entries survive removeViewAt so a later
     * setItemCount can add them back.
     */
    private ImageView[] dots = new ImageView[MAX_ITEMS];
    private ImageView currentDot;

    /**
     * Default margin from a dimension resource; the constructor replaces it with the item_margin
     * attribute when that is set.
     */
    private int itemMargin = getResources().getDimensionPixelSize(AppResources.DimenRes.slideshow_indicator_item_margin);

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.PageIndicator);
        if (a.hasValue(AppResources.StyleableRes.PageIndicator_dot_drawable)) {
            // The attribute must resolve to a TransitionDrawable, because the cast fails for any
            // other drawable type.
            dotDrawable = (TransitionDrawable) a.getDrawable(AppResources.StyleableRes.PageIndicator_dot_drawable);
        }
        itemMargin = a.getDimensionPixelSize(AppResources.StyleableRes.PageIndicator_item_margin, itemMargin);
        a.recycle();
    }

    public void setDotDrawable(TransitionDrawable drawable) {
        dotDrawable = drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a dot drawable, a height that is not EXACTLY becomes exactly the dot's intrinsic
        // height; without one, the height is forced to 0 so the strip takes no space.
        if (dotDrawable != null) {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        dotDrawable.getIntrinsicHeight(), MeasureSpec.EXACTLY);
            }
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dotDrawable != null) {
            int count = getChildCount();
            int itemWidth = dotDrawable.getIntrinsicWidth();
            int itemHeight = dotDrawable.getIntrinsicHeight();

            // Total row width is count dots plus count-1 gaps, and half the leftover space goes on
            // the left; e.g. a width of 300, dots 10 wide, 5 dots and a margin of 6 give 50+24=74,
            // so left=(300-74)/2=113.
            int left = (r - l - itemWidth * count - (itemMargin * count - itemMargin)) / 2;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.layout(left, 0, left + itemWidth, itemHeight);
                left += itemWidth + itemMargin;
            }
        }
    }

    /**
     * Clamps count to MAX_ITEMS, adds cached or new dots, or removes dots from the end, and then
     * always resets the highlight to dot 0.
     */
    public void setItemCount(int count) {
        if (dotDrawable == null) return;
        if (count > MAX_ITEMS) {
            count = MAX_ITEMS;
        }

        if (count != getChildCount()) {
            final int oldCount = getChildCount();
            if (count > getChildCount()) {
                for (int i = oldCount; i < count; i++) {
                    if (dots[i] == null) {
                        ImageView indicatorDot = new ImageView(getContext());
                        // Each dot gets its own drawable from the constant state, so starting one
                        // dot's transition does not animate the others.
                        indicatorDot.setImageDrawable(dotDrawable.getConstantState().newDrawable());
                        dots[i] = indicatorDot;
                    }
                    addView(dots[i], i);
                }
            } else {
                for (int i = oldCount - 1; i >= count; i--) {
                    removeViewAt(i);
                }
            }
        }

        // Clears the old highlight before the highlight moves back to the first dot.
        if (null != currentDot) {
            ((TransitionDrawable) currentDot.getDrawable()).resetTransition();
        }

        currentDot = dots[0];
        if (null != currentDot) {
            final TransitionDrawable drawable = (TransitionDrawable) currentDot.getDrawable();
            if (drawable != null) {
                drawable.startTransition(TRANSITION_DURATION);
            }
        }
    }

    /**
     * 更新指示器状态
     *
     * @param position index of the dot to highlight
     */
    public void setCurrentItem(int position) {
        if (dotDrawable == null) return;
        // Only positions below the current child count are accepted, and nothing happens if the
        // dot is already highlighted; the old dot is reset before the new one starts, so only one
        // dot shows the second layer.
        if (position < getChildCount() && currentDot != dots[position]) {
            ((TransitionDrawable) currentDot.getDrawable()).resetTransition();
            currentDot = dots[position];
            if (null != currentDot) {
                ((TransitionDrawable) currentDot.getDrawable()).startTransition(TRANSITION_DURATION);
            }
        }
    }

    /**
     * The new margin takes effect the next time onLayout runs.
     */
    public void setMargin(int margin) {
        itemMargin = margin;
        postInvalidate();
    }
}
