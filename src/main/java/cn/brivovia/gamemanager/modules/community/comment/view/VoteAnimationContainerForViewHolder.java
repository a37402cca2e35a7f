/*
 * Wraps a RecyclerView item view in a frame that lets a vote animation draw outside the item
 * bounds. play turns off child clipping on the ancestors up to the one that holds the
 * RecyclerView. It registers a shared scroll listener that turns clipping back on at the list's
 * parent once the list scrolls. It then adds a new Lottie view above the item's top-end corner,
 * which hides itself and is released on end or cancel.
 */
package cn.brivovia.gamemanager.modules.community.comment.view;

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
 * 点赞动画包装
 */
public class VoteAnimationContainerForViewHolder extends FrameLayout {
    /**
     * Animation size in dp before the 0.8 scale in play. 171 by 128 dp becomes about 136.8 by
     * 102.4 dp, truncated to whole pixels.
     */
    public static final int ANIM_WIDTH_DP = 171;

    public static final int ANIM_HEIGHT_DP = 128;

    /**
     * Shared by every instance. On any scroll it turns clipping back on for the list's parent,
     * undoing what play changed there. Because it is one static object, the remove-then-add in
     * play keeps at most one registration per list.
     */
    public static final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) recyclerView.getParent()).setClipChildren(true);
            }
        }
    };

    /**
     * True from animation start until the first end or cancel, so the reset work runs once.
     */
    private boolean animating = false;

    public VoteAnimationContainerForViewHolder(@NonNull View itemView) {
        super(itemView.getContext());
        // The item is removed from any previous parent before it is added here.
        wrapView(itemView);
    }

    private void wrapView(View wrappedView) {
        if (wrappedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) wrappedView.getParent()).removeView(wrappedView);
        }
        // Recycler layout params because this frame becomes the holder's item view. Clipping is
        // off so the animation can extend past the item.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setClipChildren(false);
        setClipToPadding(false);
        addView(wrappedView);
    }

    private RTLottieAnimationView createAnimationView() {
        RTLottieAnimationView lottieAnimationView = new RTLottieAnimationView(getContext());
        // Loaded from app assets on every play. The view starts gone and shows itself when the
        // animation starts.
        lottieAnimationView.setImageAssetsFolder("lottie/images/");
        lottieAnimationView.setAnimation("lottie/ng_community_zan_animation.json");
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                lottieAnimationView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetAnimationView(lottieAnimationView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetAnimationView(lottieAnimationView);
            }
        });
        lottieAnimationView.setVisibility(GONE);
        return lottieAnimationView;
    }

    private void resetAnimationView(RTLottieAnimationView lottieAnimationView) {
        // The guard keeps an end that follows a cancel from hiding and releasing the view a second
        // time.
        if (animating) {
            animating = false;
            lottieAnimationView.setVisibility(GONE);
            BackgroundHelper.release(lottieAnimationView);
        }
    }

    public void play() {
        // Needs to be attached: it casts getParent to ViewGroup and walks upward until an ancestor
        // has a RecyclerView child.
        setClipChildrenUpward(getParent());

        RTLottieAnimationView lottieAnimationView = createAnimationView();
        if (lottieAnimationView.getParent() instanceof ViewGroup) {
            ((ViewGroup) lottieAnimationView.getParent()).removeView(lottieAnimationView);
        }
        int width = (int) (DensityUtils.dipToPx(getContext(), ANIM_WIDTH_DP) * 0.8f);
        int height = (int) (DensityUtils.dipToPx(getContext(), ANIM_HEIGHT_DP) * 0.8f);
        LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        // A negative 49 dp top margin lifts the animation above the item, and top-end gravity
        // places it over the end edge.
        lp.topMargin = -DensityUtils.dipToPx(getContext(), 49);
        lp.gravity = Gravity.TOP | Gravity.END;
        lottieAnimationView.setLayoutParams(lp);
        lottieAnimationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(lottieAnimationView);

        lottieAnimationView.playAnimation();
    }

    /**
     * Plays a pulse on the given vote view only; the Lottie view is not touched.
     */
    public void releaseView(View voteView) {
        ViewPulseAnimator.pulse(voteView);
    }

    /**
     * Returns 0 when the parent is not a RecyclerView. It returns 1 when this item is the first
     * visible holder. If the first visible holder is at position 0 and is not a wrapper, position
     * 1 is checked instead. Otherwise it returns 2. Example: a non-wrapper header at position 0
     * and this item at position 1 gives 1.
     */
    private int getViewType() {
        if (getParent() instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) getParent()).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // ViewHolder是否被遮挡，判断当前ViewHolder是否可以裁剪父view
                RecyclerView.ViewHolder viewHolder = ((RecyclerView) getParent()).findViewHolderForAdapterPosition(firstVisiblePosition);
                if (viewHolder != null && !(viewHolder.itemView instanceof VoteAnimationContainerForViewHolder)) {
                    firstVisiblePosition = firstVisiblePosition == 0 ? firstVisiblePosition + 1 : firstVisiblePosition;
                    viewHolder = ((RecyclerView) getParent()).findViewHolderForAdapterPosition(firstVisiblePosition);
                }
                if (viewHolder != null && viewHolder.itemView == this) {
                    return 1;
                }
            }
            return 2;
        }
        return 0;
    }

    /**
     * 递归向上寻找recycler
     */
    private void setClipChildrenUpward(ViewParent parent) {
        ViewGroup viewGroup = (ViewGroup) parent;
        viewGroup.setClipChildren(false);
        int childCount = viewGroup.getChildCount();
        boolean found = false;
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
                int viewType = getViewType();
                // Result 2 means this is not the top visible item, so clipping on the list's
                // parent is turned back on. Drawing past the list's edge stays allowed only for
                // the top item.
                if (viewType == 2) {
                    viewGroup.setClipChildren(true);
                }
                found = true;
                break;
            }
        }
        if (!found) {
            // Recurses upward until an ancestor that holds a RecyclerView is found.
            setClipChildrenUpward(parent.getParent());
        }
    }
}
