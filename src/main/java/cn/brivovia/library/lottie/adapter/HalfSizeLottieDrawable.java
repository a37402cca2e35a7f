package cn.brivovia.library.lottie.adapter;

import com.airbnb.lottie.LottieDrawable;

/**
 * Halves every value passed to {@link #setScale(float)}.
 */
public final class HalfSizeLottieDrawable extends LottieDrawable {

    public HalfSizeLottieDrawable() {
        // Passes 0.5f to the superclass.
        setScale(1.0f);
    }

    @Override
    public final void setScale(float scale) {
        // For example, setScale(2.0f) passes 1.0f and setScale(0.5f) passes 0.25f.
        super.setScale(0.5f * scale);
    }
}
