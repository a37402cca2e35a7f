/*
 * A FrameLayout that wraps a thread item view so a like animation can be drawn over it. The
 * constructor takes the item view out of any current parent and adds it as this container's child.
 * The container matches the parent's width, wraps its height and turns off clipping. Each
 * playAnimation call creates a new Lottie view, places it at the bottom-end corner with a 16 dp
 * right margin, adds it and plays it. Its listener shows it when it starts and removes it when it
 * ends or is cancelled.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.library.uikit.animation.ViewPulseAnimator;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DensityUtils;

public class VoteAnimationContainerForThreadViewHolder extends FrameLayout {

    /**
     * Shared by every animation view this container creates: set on start, cleared by the first
     * hide. hideAnimation acts only while it is true, so a cancel followed by an end hides and
     * removes the view once.
     */
    private boolean animating = false;

    public VoteAnimationContainerForThreadViewHolder(@NonNull View threadItemView) {
        super(threadItemView.getContext());
        attachView(threadItemView);
    }


    private void attachView(View threadItemView) {
        // A View can have only one parent, and addView below throws IllegalStateException if the
        // item view is still attached elsewhere.
        if (threadItemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) threadItemView.getParent()).removeView(threadItemView);
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        this.setLayoutParams(layoutParams);

        // Both must be off so the animation, placed over the item, can draw past the container's
        // bounds.
        this.setClipChildren(false);
        this.setClipToPadding(false);

        this.addView(threadItemView);
    }

    /**
     * 创建点赞动画
     * @return RTLottieAnimationView 点赞动画容器
     */
    private RTLottieAnimationView createAnimationView() {
        final RTLottieAnimationView animationView = new RTLottieAnimationView(getContext());
        animationView.setImageAssetsFolder("lottie/images/");
        animationView.setAnimation("lottie/ng_community_zan_animation.json");
        animationView.addAnimatorListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                animationView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideAnimation(animationView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimation(animationView);
            }
        });
        // Starts hidden and becomes visible only in onAnimationStart.
        animationView.setVisibility(GONE);
        return animationView;
    }

    /**
     * 隐藏点赞动画
     * @param animationView 点赞动画容器
     */
    private void hideAnimation(RTLottieAnimationView animationView) {
        if(animating) {
            animating = false;
            animationView.setVisibility(GONE);
            BackgroundHelper.removeFromParent(animationView);
        }
    }

    /**
     * 播放动画
     */
    public void playAnimation() {
        RTLottieAnimationView animationView = createAnimationView();
        if (animationView.getParent() instanceof ViewGroup) {
            ((ViewGroup) animationView.getParent()).removeView(animationView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The 16 dp margin is converted to pixels; with END|BOTTOM gravity it keeps the animation
        // off the right edge.
        layoutParams.rightMargin = DensityUtils.dipToPx(getContext(), 16);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        animationView.setLayoutParams(layoutParams);
        this.addView(animationView);
        animationView.playAnimation();
    }

    /**
     * Only passes the given view to ViewPulseAnimator.pulse; the container's children are not
     * touched.
     */
    public void recycleView(View itemView) {
        ViewPulseAnimator.pulse(itemView);
    }

}
