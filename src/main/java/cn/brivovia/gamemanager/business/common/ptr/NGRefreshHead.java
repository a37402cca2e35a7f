/*
 * Pull-to-refresh header for the cube PtrFrameLayout that plays a drag-down Lottie animation while
 * refreshing, then shows a result message. Each constructor inflates the header layout into itself
 * and loads the animation at progress zero, with the message hidden. Reset and prepare restore the
 * static image, the animation's first frame and full opacity. Begin hides the static image and
 * plays the animation. Complete fades the animation out over 250 ms, shows the success or failure
 * text, and calls finishRefresh on the layout only after that fade.
 */
package cn.brivovia.gamemanager.business.common.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.AppResources;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrPositionIndicator;
import in.srain.cube.views.ptr.PtrUIHandler;

public class NGRefreshHead extends FrameLayout implements PtrUIHandler {

    private TextView tipsText;

    private RTLottieAnimationView animationView;

    private ImageView staticHead;

    public NGRefreshHead(@NonNull Context context) {
        super(context);
        initView();
    }

    public NGRefreshHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NGRefreshHead(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).
                inflate(AppResources.LayoutRes.view_ptr_head, this, true);
        animationView = (RTLottieAnimationView) findViewById(AppResources.IdRes.anim_head_view);
        staticHead = (ImageView) findViewById(AppResources.IdRes.static_head_view);
        // Loaded once from the assets path; each later state change reuses the same composition.
        animationView.setAnimation("lottie/ng_draw_down_refresh.json");
        animationView.setProgress(0f);
        tipsText = (TextView) findViewById(AppResources.IdRes.tv_refresh_head);
        // The message starts fully transparent and becomes visible only on completion.
        tipsText.setAlpha(0f);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        staticHead.setVisibility(View.VISIBLE);
        animationView.setProgress(0f);
        // Undoes the fade to zero alpha left by onUIRefreshComplete.
        animationView.setImageAlpha(0xFF);
        tipsText.setAlpha(0f);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Same restoration as onUIReset, so each pull starts from the first frame at full opacity
        // with no message.
        staticHead.setVisibility(View.VISIBLE);
        animationView.setProgress(0f);
        animationView.setImageAlpha(0xFF);
        tipsText.setAlpha(0f);
    }

    /**
     * Drag position is ignored, so the animation does not follow the pull distance.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator ptrIndicator) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, PtrPositionIndicator ptrIndicator) {
        // Hides the static image so only the animation is visible during the refresh.
        staticHead.setVisibility(View.INVISIBLE);
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        animationView.playAnimation();
    }

    @Override
    public void onUIRefreshFinished(PtrFrameLayout frame) {
        // Stops playback but leaves the current frame and alpha, which onUIReset later restores.
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        tipsText.setAlpha(0f);
    }

    @Override
    public void onUIRefreshComplete(final PtrFrameLayout layout, boolean success) {
        // fade the animation out, then show the result text
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha falls linearly from 255 to 0 as the animated fraction goes from 0 to 1. At
                // a fraction of 0.4 it is 255 - 102 = 153.
                int alpha = 255 - (int) (255f * animation.getAnimatedFraction());
                animationView.setImageAlpha(alpha);
            }
        });
        // Cancel does the same work as end, so an interrupted fade still hides the animation,
        // shows the text and finishes the refresh.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.setImageAlpha(0);
                tipsText.setAlpha(1f);
                // The layout is told to finish only once the fade is over.
                layout.finishRefresh();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationView.setImageAlpha(0);
                tipsText.setAlpha(1f);
                layout.finishRefresh();
            }
        });
        valueAnimator.setDuration(250);
        valueAnimator.start();
        // The strings say the refresh finished or failed. The text is set immediately, while the
        // animation is still fading.
        tipsText.setText(success ? "刷新完成" : "刷新失败");
        // Fades the text in over the same 250 ms as the animation fades out.
        tipsText.animate().alpha(1f).setDuration(250).start();
    }
}
