/*
 * A Lottie view that shows Lottie drawables at half scale and can draw its content mirrored
 * horizontally or vertically. It sets a hardware or software layer type at construction and again
 * after each animation load, play and resume. A composition listener registered through
 * setAnimation(String, CompositionListener) and an optional auto-play flag are both handled when a
 * composition is set, in that order. playForward and playReverse change the sign of the playback
 * speed before playing, so the direction matches the call.
 */
package cn.brivovia.gamemanager.business.common.adapter.lottie;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public class RTLottieAnimationView extends LottieAnimationView {

    /**
     * The view's own auto-play flag, starting false; setComposition checks it after the
     * composition listener has run.
     */
    private boolean autoPlay;


    /**
     * Flip modes for setFlipMode; onDraw draws any value other than 1 or 2 the same as MODE_NONE.
     */
    public static final int MODE_NONE = 0;

    /**
     * 翻转模式下，水平方向翻转
     */
    public static final int MODE_FLIP_HORIZONTAL = 1;

    public static final int MODE_FLIP_VERTICAL = 2;

    public RTLottieAnimationView(Context context) {
        super(context);
        init();
    }

    public RTLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 是否使用硬缓存渲染
     */
    private boolean useHardwareLayer = false;

    private CompositionListener animationListener;

    private int flipMode = MODE_NONE;

    /**
     * Runs in each constructor body after the field initializers, so useHardwareLayer is still
     * false and the view starts on a software layer.
     */
    private void init() {
        updateLayerType();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A HalfScaleLottieDrawable already halves its scale, and calling setScale(0.5f) on it
        // would give 0.25, so it is passed on unchanged.
        if (drawable instanceof HalfScaleLottieDrawable) {
            super.setImageDrawable(drawable);
            return;
        }
        // Any other Lottie drawable is set to 0.5 scale before it is shown.
        if (drawable instanceof LottieDrawable) {
            ((LottieDrawable) drawable).setScale(0.5f);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Mirrors the content about the view's centre with scale(-1, 1), pivoting at half the
        // measured width (integer division, so a width of 101 gives 50); save and restore keep the
        // flip out of later drawing.
        if (flipMode == MODE_FLIP_HORIZONTAL) {
            canvas.save();
            canvas.scale(-1f, 1f, getMeasuredWidth() / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else if(flipMode == MODE_FLIP_VERTICAL) {
            canvas.save();
            canvas.scale(1f, -1f, 0, getMeasuredHeight() / 2);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void playAnimation() {
        super.playAnimation();
        // The layer type is set again after the base call so that it follows useHardwareLayer.
        updateLayerType();
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        updateLayerType();
    }

    @Override
    public void setAnimation(String assetName, CacheStrategy cacheStrategy) {
        super.setAnimation(assetName, cacheStrategy);
        updateLayerType();
    }

    /**
     * 根据 useHardwareLayer 选择硬件或软件图层
     * */
    private void updateLayerType() {
        setLayerType(useHardwareLayer ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The new choice takes effect at once, not on the next play.
     */
    public void setUseHardwareLayer(boolean useHardwareLayer) {
        this.useHardwareLayer = useHardwareLayer;
        updateLayerType();
    }

    /**
     * Stores the listener before loading, so setComposition can call it once the composition
     * arrives; it is never cleared, so it also fires for any later composition.
     */
    public void setAnimation(String str, CompositionListener listener) {
        this.animationListener = listener;
        super.setAnimation(str);
    }

    @Override
    public void setComposition(@NonNull LottieComposition composition) {
        // The base class sets the composition first, so the listener and auto-play both run
        // against the new composition.
        super.setComposition(composition);
        if (animationListener != null) {
            animationListener.onCompositionReady();
        }
        if (autoPlay) {
            playAnimation();
        }
    }

    /**
     * With autoPlay on, the animation starts as soon as its composition is set.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Another name for isAnimating.
     */
    public boolean isPlaying() {
        return isAnimating();
    }

    /**
     * Replaces any animator listener set before.
     */
    public void setAnimationListener(Animator.AnimatorListener listener) {
        removeAllAnimatorListeners();
        if (listener != null) {
            addAnimatorListener(listener);
        }
    }

    public void playForward() {
        // Playback speed is flipped when needed so a forward play always runs with positive speed
        // and a reverse play with negative speed.
        if (getSpeed() < 0) {
            reverseAnimationSpeed();
        }
        playAnimation();
    }

    public void playReverse() {
        // The mirror of playForward: a positive speed is negated so the animation plays backwards.
        if (getSpeed() > 0) {
            reverseAnimationSpeed();
        }
        playAnimation();
    }

    public void setFlipMode(int flipMode) {
        // invalidate makes onDraw run again with the new flip.
        this.flipMode = flipMode;
        invalidate();
    }

    public static interface CompositionListener {
        void onCompositionReady();
    }
}
