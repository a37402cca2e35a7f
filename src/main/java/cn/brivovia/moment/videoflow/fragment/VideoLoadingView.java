/*
 * Shows a looping Lottie loading animation that fills this frame. Each constructor builds the
 * animation child through initView. show() and hide() toggle the view's visibility and start or
 * stop playback. A running flag makes repeated show() calls no-ops until hide() is called.
 * Detaching from the window calls hide(), so playback never outlives the view's attachment.
 */
package cn.brivovia.moment.videoflow.fragment;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;

public class VideoLoadingView extends FrameLayout {

    private RTLottieAnimationView animationView;
    private boolean running = false;
    /**
     * Removes itself when the animation ends, so a later show() can re-add it without the copies
     * piling up.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (animationView != null) {
                animationView.removeAnimatorListener(this);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public VideoLoadingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Shared by all three constructors, so the child is created exactly once per instance. It
     * loops and matches the parent in both dimensions, so it covers the whole frame.
     */
    private void initView(Context context) {
        animationView = new RTLottieAnimationView(context);
        animationView.setUseHardwareLayer(false);
        animationView.setAnimation("lottie/ng_shortvideo_playloading.json");
        animationView.loop(true);

        // 添加LoadingView
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(animationView, params);
    }


    /**
     * Cancelling before playing restarts the animation from a stopped state. The listener is
     * re-added here because hide() and the end callback both remove it.
     */
    public void show() {
        if (running == true) {
            return;
        }
        setVisibility(View.VISIBLE);
        running = true;
        animationView.cancelAnimation();
        animationView.addAnimatorListener(animatorListener);
        animationView.playAnimation();
    }

    /**
     * Clears running first so the next show() is not skipped. The listener is removed before
     * cancelling, so the cancellation's callbacks do not reach it.
     */
    public void hide() {
        if (animationView != null) {
            running = false;
            animationView.removeAnimatorListener(animatorListener);
            animationView.cancelAnimation();
            setVisibility(View.GONE);
        }
    }

    /**
     * Stops the looping animation and hides the view once it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
    }
}
