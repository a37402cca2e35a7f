/*
 * Everything turns on scrollPosition, a float position counted in items. Dragging, the settle
 * animation and setCurrentPage all change it, and onLayout places every child from it. selectPage
 * fixes currentPage only once motion has stopped. Setting an adapter builds one holder per item,
 * and all of them stay attached as children with no recycling. onInterceptTouchEvent claims a
 * horizontal drag past the touch slop, onTouchEvent moves the position, and release animates to
 * the nearest whole page.
 */
package cn.brivovia.accountsdk.app.uikit.mosect.looppager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager whose items go round in a loop: itemCountPerPage items share the width, the
 * page index p puts item p - 1 in the first slot. Dragging moves the items and lets go on the
 * nearest page; setCurrentPage moves there (animated or at once). The listener hears of scrolling
 * and of each page reached.
 */
public class LoopPager extends ViewGroup {

    /**
     * onPageScrolled gets the page at or left of the position, wrapped into [0, count), the
     * fraction past it as a percent from 0 to 99 and the same fraction in pixels; onPageSelected
     * comes only at rest.
     */
    public interface OnPageChangedListener {
        void onPageScrolled(LoopPager pager, int index, int offset, int pixelOffset);

        void onPageSelected(LoopPager pager, int index);
    }

    private LoopPagerAdapter adapter;
    private final List<LoopPagerViewHolder> holders = new ArrayList<>();
    private OnPageChangedListener listener;

    /**
     * Clamped to at least 1 by its setter, so the width division in itemWidth and onMeasure never
     * divides by zero.
     */
    private int itemCountPerPage = 1;
    private int leftPageLimit = 1;
    private int rightPageLimit = 1;

    /**
     * Once there are items this always lies in [0, count); before that it may be any non-negative
     * number, and it is wrapped when items arrive.
     */
    private int currentPage;
    /** Where the pager stands, in items; currentPage when at rest. */
    private float scrollPosition;

    /**
     * At most one animation runs; cancelAnimation stops it and drops the reference before a new
     * one starts.
     */
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX;
    private float lastX;
    /**
     * Set once a move passes the slop; onInterceptTouchEvent returns it, so from then on the moves
     * go to onTouchEvent.
     */
    private boolean dragging;

    public LoopPager(Context context) {
        this(context, null);
    }

    public LoopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setItemCountPerPage(int count) {
        itemCountPerPage = Math.max(1, count);
        requestLayout();
    }

    public int getItemCountPerPage() {
        return itemCountPerPage;
    }

    /**
     * How many pages on each side are kept ready.
     */
    public void setPageLimit(int left, int right) {
        leftPageLimit = Math.max(0, left);
        rightPageLimit = Math.max(0, right);
        requestLayout();
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.listener = listener;
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // The adapter keeps this pager so that its notifyDataSetChanged reaches
            // onDataSetChanged.
            adapter.attach(this);
        }
        // Runs for a null adapter too: the count becomes 0, so every old child and holder is
        // removed.
        onDataSetChanged();
    }

    public LoopPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page, boolean smooth) {
        int count = getCount();
        // With no items the page is only stored, and onDataSetChanged wraps it once items exist.
        if (count <= 0) {
            currentPage = Math.max(0, page);
            scrollPosition = currentPage;
            return;
        }
        final int target = mod(page, count);
        cancelAnimation();
        // A zero width means no layout yet, so there is nothing to animate and the pager jumps.
        if (!smooth || getWidth() == 0) {
            scrollPosition = target;
            requestLayout();
            selectPage(target);
            return;
        }
        // The way round the loop that is shortest.
        float delta = target - modFloat(scrollPosition, count);
        if (delta > count / 2f) {
            delta -= count;
        } else if (delta < -count / 2f) {
            delta += count;
        }
        animateTo(scrollPosition + delta, target);
    }

    void onDataSetChanged() {
        int count = getCount();
        // Holders and views are made anew only when the count changes; with the same count the
        // existing holders are only bound again.
        if (count != holders.size()) {
            removeAllViews();
            holders.clear();
            for (int i = 0; i < count; i++) {
                LoopPagerViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
                holder.position = i;
                holders.add(holder);
                addView(holder.itemView);
            }
            if (count > 0) {
                // Keeps the page inside the new count: page 7 with 5 items becomes 2.
                currentPage = mod(currentPage, count);
                scrollPosition = currentPage;
            }
        }
        for (LoopPagerViewHolder holder : holders) {
            adapter.onBindViewHolder(holder.position, holder);
        }
        requestLayout();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int itemWidth() {
        // Integer division; it is 0 before measuring, and the callers check for that.
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / itemCountPerPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever their mode, and each child gets exactly one slot's
        // width and the full inner height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int itemWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / itemCountPerPage);
        int itemHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = holders.size();
        if (count == 0) {
            return;
        }
        int itemWidth = itemWidth();
        // Slots reach leftPageLimit pages before the first visible one and rightPageLimit after.
        float before = Math.min(count / 2f, leftPageLimit * itemCountPerPage);
        float first = scrollPosition - 1;
        for (LoopPagerViewHolder holder : holders) {
            float slot = modFloat(holder.position - first, count);
            if (slot >= count - before) {
                slot -= count;
            }
            // A fractional slot times the width, rounded, is what makes the children slide
            // smoothly while dragging.
            int left = getPaddingLeft() + Math.round(slot * itemWidth);
            View child = holder.itemView;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel beyond the slop starts a drag; the parent is then told
                // not to take the gesture.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // lastX restarts here so the first move is not pushed on by the slop distance.
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getCount();
        if (count == 0) {
            // Returning false with no items leaves the touch to other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running settle, so the finger takes over from the current
                // position.
                cancelAnimation();
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int itemWidth = itemWidth();
                if (itemWidth > 0) {
                    // A finger moving right lowers the position and shows earlier items: with a
                    // width of 200, +50 px moves it by -0.25.
                    scrollPosition -= (event.getX() - lastX) / itemWidth;
                    lastX = event.getX();
                    requestLayout();
                    dispatchScrolled(itemWidth);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Rounds to the nearest position: 2.6 gives 3, and -0.6 gives -1, which selects
                // page 4 of 5.
                float target = Math.round(scrollPosition);
                animateTo(target, mod(target, count));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void dispatchScrolled(int itemWidth) {
        if (listener != null) {
            // floor handles negative positions: -0.25 gives index -1 (page count-1) with a
            // fraction of 0.75, so the offset is 75.
            int index = (int) Math.floor(scrollPosition);
            float fraction = scrollPosition - index;
            listener.onPageScrolled(this, mod(index, getCount()), Math.round(fraction * 100), Math.round(fraction * itemWidth));
        }
    }

    private void animateTo(float position, final int page) {
        cancelAnimation();
        // Starting from the current position keeps a retarget mid-move continuous.
        animator = ValueAnimator.ofFloat(scrollPosition, position);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollPosition = (Float) animation.getAnimatedValue();
                requestLayout();
                dispatchScrolled(itemWidth());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A cancel on ValueAnimator also calls onAnimationEnd, so without this flag a
            // cancelled run would still snap and select its page.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // Folding to the wrapped page turns unwrapped ends such as 5 or -1 back into
                    // range.
                    scrollPosition = page;
                    requestLayout();
                    selectPage(page);
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = null;
    }

    private void selectPage(int page) {
        currentPage = page;
        if (listener != null && getCount() > 0) {
            listener.onPageSelected(this, page);
        }
    }

    /**
     * The cast only truncates, because modFloat already returns a value in [0, count).
     */
    private static int mod(float value, int count) {
        return (int) modFloat(value, count);
    }

    /**
     * Java's % keeps the sign of the dividend, so -1 % 5 is -1, which is shifted to 4.
     */
    private static float modFloat(double value, int count) {
        double m = value % count;
        return (float) (m < 0 ? m + count : m);
    }
}
