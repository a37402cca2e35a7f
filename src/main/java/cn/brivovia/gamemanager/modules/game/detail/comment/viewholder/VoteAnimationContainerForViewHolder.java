/*
 * Wraps a list row's view in a frame that does not clip its children, so a like animation can draw
 * beyond the row's bounds. playAt creates a new animation view each time and places it in the top
 * end corner, with its bottom edge at the anchor's vertical position. The view is removed when the
 * animation ends or is cancelled. Before playing, it walks up the ancestors until one holds a
 * RecyclerView, turning off clipping on each ancestor visited. It then attaches a shared scroll
 * listener that turns clipping back on once the list scrolls.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.library.uikit.animation.ViewPulseAnimator;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DensityUtils;

/**
 * ViewHolder能够显示点赞动画的容器
 */
public class VoteAnimationContainerForViewHolder extends FrameLayout {

    public static final int ANIMATION_WIDTH_DP = 171;
    public static final int ANIMATION_HEIGHT_DP = 128;
    /**
     * Static and shared by every container. On any scroll it re-enables clipping on the list's
     * parent, so the animation stops drawing outside the list once the content moves.
     */
    public final static RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) recyclerView.getParent()).setClipChildren(true);
            }
        }
    };
    /**
     * True from the animation's start until the first reset, so that end and cancel do not both
     * remove the view.
     */
    private boolean animating = false;

    public VoteAnimationContainerForViewHolder(@NonNull View view) {
        super(view.getContext());
        wrapView(view);
    }

    private void wrapView(View view) {
        // A view can have only one parent, so it is detached from any existing one before being
        // added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // RecyclerView layout params let the container itself serve as a list row. Clipping is off
        // so the animation can overflow the row.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setClipChildren(false);
        setClipToPadding(false);
        addView(view);
    }

    private RTLottieAnimationView createVoteAnimation() {
        final RTLottieAnimationView animationView = new RTLottieAnimationView(getContext());
        animationView.setImageAssetsFolder("lottie/images/");
        animationView.setAnimation("lottie/ng_community_zan_animation.json");
        animationView.setAnimationListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetAnimation(animationView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetAnimation(animationView);
            }
        });
        // Starts hidden and becomes visible only when the animation actually starts.
        animationView.setVisibility(View.GONE);
        return animationView;
    }

    /**
     * Hides and detaches the view at most once per start, and does nothing when no animation is
     * running.
     */
    private void resetAnimation(RTLottieAnimationView animationView) {
        if (animating) {
            animating = false;
            animationView.setVisibility(View.GONE);
            BackgroundHelper.removeFromParent(animationView);
        }
    }

    public void playAt(View anchor) {
        // Turns off clipping up the hierarchy before the animation view is added, so it can draw
        // outside the row.
        attachScrollListener(getParent());

        RTLottieAnimationView animationView = createVoteAnimation();
        if (animationView.getParent() instanceof ViewGroup) {
            ((ViewGroup) animationView.getParent()).removeView(animationView);
        }

        // The animation is drawn at 80% of its 171 x 128 dp size. At density 2.0 that is 342 x 256
        // px, scaled down to 273 x 204 px.
        final int animationWidth = (int) (DensityUtils.dipToPx(getContext(), ANIMATION_WIDTH_DP) * 0.8f);
        final int animationHeight = (int) (DensityUtils.dipToPx(getContext(), ANIMATION_HEIGHT_DP) * 0.8f);

        FrameLayout.LayoutParams layoutParams = new LayoutParams(animationWidth, animationHeight);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        int[] containerLocation = new int[2];
        this.getLocationInWindow(containerLocation);
        // Puts the animation's bottom edge at the anchor's top: the vertical distance between
        // container and anchor in window coordinates, minus the animation height. For example, a
        // container top of 500, an anchor top of 620 and a height of 204 give 120 - 204 = -84. The
        // animation then rises above the row, which works because clipping is off.
        layoutParams.topMargin = Math.abs(containerLocation[1] - anchorLocation[1]) - animationHeight;
        // Aligned to the top end corner, which is the right side in left-to-right layouts.
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        animationView.setLayoutParams(layoutParams);
        animationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(animationView);
        animationView.playAnimation();
    }

    /**
     * Plays a pulse animation on the given view.
     */
    public void recycleView(View view) {
        ViewPulseAnimator.pulse(view);
    }

    /**
     * Classifies where this container sits. It returns 0 when the parent is not a RecyclerView. It
     * returns 1 when this is the first visible row, or when the first visible row is at position
     * 0, is not a container, and this row sits at position 1. Otherwise it returns 2, including
     * when the layout manager is not linear.
     */
    private int getViewType() {
        if (getParent() instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) getParent()).getLayoutManager();
            int firstVisibleItemPosition;
            if (layoutManager instanceof LinearLayoutManager) {
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                RecyclerView.ViewHolder firstVisibleViewHolder = ((RecyclerView) getParent()).findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (firstVisibleViewHolder != null && !(firstVisibleViewHolder.itemView instanceof VoteAnimationContainerForViewHolder)) {
                    // At position 0 a row that is not a container is skipped, and position 1 is
                    // checked instead.
                    if (firstVisibleItemPosition == 0) {
                        firstVisibleViewHolder = ((RecyclerView) getParent()).findViewHolderForAdapterPosition(firstVisibleItemPosition + 1);
                    } else {
                        firstVisibleViewHolder = ((RecyclerView) getParent()).findViewHolderForAdapterPosition(firstVisibleItemPosition);
                    }
                }
                if (firstVisibleViewHolder != null && firstVisibleViewHolder.itemView == this) {
                    // 头部可见
                    return 1;
                }
            }
            // 尾部可见
            return 2;
        }
        // 父容器不是RecyclerView
        return 0;
    }

    /**
     * Recurses upward from the given parent until an ancestor has a RecyclerView among its direct
     * children. Clipping is turned off on each ancestor visited along the way.
     */
    private void attachScrollListener(ViewParent parent) {
        ViewGroup parentView = (ViewGroup) parent;
        parentView.setClipChildren(false);
        boolean found = false;
        final int childCount = parentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parentView.getChildAt(i);
            if (view instanceof RecyclerView) {
                found = true;
                RecyclerView recyclerView = (RecyclerView) view;
                // Removing before adding keeps the shared listener registered only once per
                // RecyclerView, however often the animation plays.
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
                // 尾部可见非整体可见，设置ClipChildren=true
                if (getViewType() == 2) {
                    parentView.setClipChildren(true);
                }
                break;
            }
        }
        // No RecyclerView among this ancestor's children, so the search moves one level up.
        if (!found) {
            attachScrollListener(parent.getParent());
        }
    }
}
