/*
 * Plays a one-shot like mascot animation centered in a given FrameLayout. Each call to playMascot
 * builds a new Lottie view, which stays GONE until its animation starts and removes itself from
 * the container when the animation ends. As a result, repeated taps stack several mascots that
 * play at the same time. Because the constructor turns off child and padding clipping, the mascot
 * can draw past its own bounds and the container's padding.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply;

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

/**
 * 点赞吉祥物动画
 */
public class LikeMascotAnimator {
    public static final int ICON_WIDTH = 160;
    public static final int ICON_HEIGHT = 160;

    private ViewGroup container;

    /**
     * The container must be a FrameLayout, because playMascot gives the mascot
     * FrameLayout.LayoutParams with gravity.
     */
    public LikeMascotAnimator(@NonNull FrameLayout container) {
        this.container = container;
        setupContainer();
    }

    private void setupContainer() {
        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    /**
     * The view starts GONE and is shown only from onAnimationStart, so it never appears as a blank
     * frame before playback.
     */
    private RTLottieAnimationView createMascotView() {
        final RTLottieAnimationView mascot = new RTLottieAnimationView(container.getContext());
        mascot.setImageAssetsFolder("lottie/images/");
        mascot.setAnimation("lottie/ng_like_mascot.json");
        mascot.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mascot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding and detaching the view on end keeps finished mascots from piling up in
                // the container.
                mascot.setVisibility(View.GONE);
                BackgroundHelper.removeFromParent(mascot);
            }

        });
        mascot.setVisibility(View.GONE);
        return mascot;
    }

    public void playMascot() {
        RTLottieAnimationView mascot = createMascotView();

        if (mascot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mascot.getParent()).removeView(mascot);
        }

        // Both sides are 160 dp converted to pixels, so the mascot is square and centered.
        int w = (int) (BackgroundHelper.dpToPx(container.getContext(), 160.0F) * 1f);
        int h = (int) (BackgroundHelper.dpToPx(container.getContext(), 160.0F) * 1f);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.gravity = Gravity.CENTER;
        mascot.setLayoutParams(lp);

        container.addView(mascot);
        mascot.playAnimation();
    }

    /**
     * Pulses the tapped view and starts a fresh mascot, so every tap gets both effects.
     */
    public void onLikeClick(View view) {
        ViewPulseAnimator.pulse(view);
        playMascot();
    }

}
