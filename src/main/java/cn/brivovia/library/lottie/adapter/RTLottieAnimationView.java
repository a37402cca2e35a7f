/*
 * Extends the Lottie animation view so its layer type follows a flag: software by default,
 * hardware once enabled. Any plain LottieDrawable it is given is drawn at scale 0.5.
 */
package cn.brivovia.library.lottie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * 一个根据Enable flag ， 选择{@link android.view.View#LAYER_TYPE_SOFTWARE}
 */
public class RTLottieAnimationView extends LottieAnimationView {

    private boolean useHardwareLayer = false;

    public RTLottieAnimationView(Context context) {
        super(context);
        updateLayerType();
    }

    public RTLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateLayerType();
    }

    public RTLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateLayerType();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A HalfSizeLottieDrawable already halves its own scale, so it passes through untouched.
        // Any other LottieDrawable gets its scale set to 0.5, which replaces its old scale rather
        // than halving it.
        if (drawable instanceof HalfSizeLottieDrawable) {
            super.setImageDrawable(drawable);
        } else {
            if (drawable instanceof LottieDrawable) {
                ((LottieDrawable) drawable).setScale(0.5f);
            }

            super.setImageDrawable(drawable);
        }
    }

    @Override
    public final void resumeAnimation() {
        super.resumeAnimation();
        // Applying the flag last leaves the chosen layer type in effect once the superclass call
        // returns.
        updateLayerType();
    }

    @Override
    public void setAnimation(String animationName, LottieAnimationView.CacheStrategy cacheStrategy) {
        super.setAnimation(animationName, cacheStrategy);
        updateLayerType();
    }

    private void updateLayerType() {
        setLayerType(useHardwareLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setUseHardwareLayer(boolean useHardwareLayer) {
        this.useHardwareLayer = useHardwareLayer;
        // The new flag takes effect at once, without waiting for the next resume or animation
        // change.
        updateLayerType();
    }
}
