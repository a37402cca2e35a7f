/*
 * Stacks a header above a container for one content view, and opens or closes the container by
 * animating its layout height between 0 and a set height. expand() and collapse() set the showing
 * flag at once and call animateTo, which replaces any running animator so that a reversal starts
 * from the height already reached. The container is made visible before it opens, and set GONE
 * only when a close runs to its end.
 */
package cn.brivovia.library.uilib.generic.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A header with a part under it that opens and closes smoothly: expand() grows the part to the
 * expand view height (and asks the listener to load what it shows), collapse() shrinks it away.
 * A click on the header toggles it while the header is clickable.
 */
public class SmoothExpandableLayout extends LinearLayout {

    /**
     * Told when the part opens, to load its content.
     */
    public interface ExpandListener {
        void startLoading();
    }

    private static final long DURATION = 300L;

    /**
     * Whether the part is open (or opening).
     */
    protected boolean showing;
    /**
     * This is the target of expand(); left at 0 unless set, so expand() makes the container
     * visible but keeps it 0 px tall.
     */
    private int expandViewHeight;
    private boolean headerClickable = true;
    private ExpandListener expandListener;
    private View headerView;
    private final FrameLayout expandContainer;
    private ValueAnimator animator;

    public SmoothExpandableLayout(Context context) {
        this(context, null);
    }

    public SmoothExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        expandContainer = new FrameLayout(context);
        expandContainer.setVisibility(GONE);
        // Height 0 and GONE: the part starts closed, and the header later goes in at index 0 above
        // it.
        addView(expandContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setExpandViewHeight(int height) {
        this.expandViewHeight = height;
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    public void setHeaderClickable(boolean clickable) {
        this.headerClickable = clickable;
    }

    /** The header, shown above the part; replaces the one before. */
    public void setupHeaderVIew(View header) {
        // Removing the old header first keeps just one header above the container.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickable) {
                    if (isExpanded()) {
                        collapse();
                    } else {
                        expand();
                    }
                }
            }
        });
    }

    /** The view shown in the part; replaces the one before. */
    public void setupExpandView(View view) {
        expandContainer.removeAllViews();
        expandContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isExpanded() {
        return showing;
    }

    public void expand() {
        // Set before the animation starts, so isExpanded() and a header click during the animation
        // go by the target state, not by the current height.
        showing = true;
        expandContainer.setVisibility(VISIBLE);
        if (expandListener != null) {
            expandListener.startLoading();
        }
        animateTo(expandViewHeight, false);
    }

    public void collapse() {
        showing = false;
        animateTo(0, true);
    }

    private void animateTo(int height, final boolean hideAtEnd) {
        // Cancelling first stops two animators from writing the same height. The new one starts
        // from lp.height: a close stopped at 120 of 300 px and then reopened animates from 120 to
        // 300.
        if (animator != null) {
            animator.cancel();
        }
        // lp is changed in place and set again on every frame, so the container is laid out at
        // each new height.
        final ViewGroup.LayoutParams lp = expandContainer.getLayoutParams();
        animator = ValueAnimator.ofInt(lp.height, height);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                expandContainer.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() on a ValueAnimator calls onAnimationCancel and then onAnimationEnd. The
            // flag keeps a close interrupted by expand() from hiding the container that expand()
            // has just shown.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAtEnd && !cancelled) {
                    expandContainer.setVisibility(GONE);
                }
            }
        });
        animator.start();
    }
}
