/*
 * Plays a one-shot Lottie like animation over a FrameLayout and pulses the like button. Each play
 * builds a fresh animation view and adds it centered at 160×160 dp. The view detaches itself when
 * its animation ends, so quick repeated likes run as separate overlapping views rather than
 * reusing one.
 */
package cn.brivovia.gamemanager.modules.community.comment.view;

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

public class LikeAnimationHelper {

    /**
     * Overlay size in dp, converted to pixels in playAnimation.
     */
    public static final int WIDTH_DP = 160;
    public static final int HEIGHT_DP = 160;

    private ViewGroup container;

    public LikeAnimationHelper(@NonNull FrameLayout container) {
        this.container = container;
        setupContainer();
    }

    private void setupContainer() {
        // With clipping off, the container's children can draw past its bounds and padding, so the
        // overlay is not cut off.
        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    private RTLottieAnimationView createAnimationView() {
        final RTLottieAnimationView view = new RTLottieAnimationView(container.getContext());
        view.setImageAssetsFolder("lottie/images/");
        view.setAnimation("lottie/ng_like_mascot.json");
        // The view is visible only while playing; on end it is hidden and removed from its parent.
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                BackgroundHelper.removeFromParent(view);
            }
        });
        view.setVisibility(View.GONE);
        return view;
    }

    public void playAnimation() {
        RTLottieAnimationView view = createAnimationView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Scale is fixed at 1, so the view is exactly 160 dp square, e.g. 320 px at a density of
        // 2.
        float size = 1.0F;
        int width = (int) (size * BackgroundHelper.dpToPx(container.getContext(), WIDTH_DP));
        int height = (int) (size * BackgroundHelper.dpToPx(container.getContext(), HEIGHT_DP));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        container.addView(view);
        view.playAnimation();
    }

    public void onLike(View likeButton) {
        // The button pulse starts before the overlay is added and played.
        ViewPulseAnimator.pulse(likeButton);
        playAnimation();
    }
}
